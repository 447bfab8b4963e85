/*
 * Keeps a municipality spinner in step with a province spinner. Each province pick rebuilds the
 * municipality items as a prompt followed by the activity's municipalities for that province.
 */
package com.zennevo.negocioslocales.negocio

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner

class ChooseLocalityProvinceListener(private val province: Spinner, private val activity: BusinessActivity, private val municipality: Spinner) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Position 0 is the prompt row, so it maps to an empty label instead of a province name.
        val label = if (position == 0) "" else province.getItemAtPosition(position).toString()
        val choices = listOf("Selecciona un municipio")
        // When no list is stored under the label, only the prompt remains.
        activity.setChoiceItems(municipality, choices + (activity.locations[label] ?: emptyList<String>()))
    }
    override fun onNothingSelected(parent: AdapterView<*>?) = Unit
}
