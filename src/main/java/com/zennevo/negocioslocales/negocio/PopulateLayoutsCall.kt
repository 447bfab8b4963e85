/*
 * Packs every argument of BusinessActivity.populateLayouts into a no-argument function object, so
 * the call can be posted to a view and run later with the values fixed at construction.
 */
package com.zennevo.negocioslocales.negocio

import android.widget.LinearLayout
import org.json.JSONArray

/**
 * Holds the arguments so populateLayouts can run later. invoke returns whatever populateLayouts
 * returns.
 */
class PopulateLayoutsCall(private val text: String, private val firstLayout: LinearLayout, private val secondLayout: LinearLayout, private val items: JSONArray, private val activity: BusinessActivity, private val index: Int, private val count: Int, private val position: Int) : () -> Any? {
    /**
     * populateLayouts declares no result, so this yields Unit.
     */
    override fun invoke(): Any? = BusinessActivity.populateLayouts(text, firstLayout, secondLayout, items, activity, index, count, position)
}
