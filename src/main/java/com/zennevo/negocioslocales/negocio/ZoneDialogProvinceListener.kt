/*
 * In the zone dialog, reloads the municipality spinner whenever a province is picked. The new
 * items are the prompt entry followed by the activity's municipalities for that province.
 */
package com.zennevo.negocioslocales.negocio

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner

class ZoneDialogProvinceListener(private val province: Spinner, private val activity: BusinessActivity, private val municipality: Spinner) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Position 0 is the prompt, so it looks up an empty label. A missing entry yields only the
        // prompt.
        val label = if (position == 0) "" else province.getItemAtPosition(position).toString()
        val choices = listOf("Selecciona un municipio")
        activity.setChoiceItems(municipality, choices + (activity.locations[label] ?: emptyList<String>()))
    }
    override fun onNothingSelected(parent: AdapterView<*>?) = Unit
}
