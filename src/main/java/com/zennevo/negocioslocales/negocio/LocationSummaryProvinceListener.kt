/*
 * For the location summary, each province selection replaces the municipality spinner's items with
 * a prompt plus the municipalities the activity holds for that province.
 */
package com.zennevo.negocioslocales.negocio

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner

class LocationSummaryProvinceListener(private val province: Spinner, private val activity: BusinessActivity, private val municipality: Spinner) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val label = if (position == 0) "" else province.getItemAtPosition(position).toString()
        val choices = listOf("Selecciona un municipio")
        // A label with no stored list leaves the prompt as the only entry, and position 0 looks up
        // an empty label.
        activity.setChoiceItems(municipality, choices + (activity.locations[label] ?: emptyList<String>()))
    }
    override fun onNothingSelected(parent: AdapterView<*>?) = Unit
}
