/*
 * Styles the entries of a spinner built from a plain string list. Both the closed spinner and each
 * drop-down row reuse ArrayAdapter's simple_spinner_item TextView, then get a new text colour and
 * padding sized through the owning activity.
 */
package com.zennevo.negocioslocales.negocio

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

class ChoiceItemsAdapter(private val activity: BusinessActivity, items: List<String>) : ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, items) {
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The cast holds because simple_spinner_item's root is a TextView. Recycled views are
        // restyled on every call, so no earlier styling carries over.
        val view = super.getDropDownView(position, convertView, parent) as TextView
        view.setTextColor(-16311494)
        view.setBackgroundColor(Color.WHITE)
        view.setPadding(activity.dp(16), activity.dp(14), activity.dp(16), activity.dp(14))
        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent) as TextView
        view.setTextColor(-16311494)
        view.setPadding(activity.dp(8), 0, activity.dp(8), 0)
        return view
    }
}
