/*
 * Links the registration form's province and municipality spinners. It also records the chosen
 * province in the draft, so the municipality choices follow the selected province.
 */
package com.zennevo.negocioslocales.negocio

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner

class RegisterProvinceListener(private val province: Spinner, private val activity: BusinessActivity, private val municipality: Spinner) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val label = if (position == 0) {
            ""
        } else {
            province.getItemAtPosition(position).toString()
        }
        val choices = listOf("Selecciona un municipio")
        activity.setChoiceItems(municipality, choices + (activity.locations[label] ?: emptyList<String>()))
        // Only a real province is saved. Picking the prompt row at position 0 refreshes the list
        // but writes nothing to the draft.
        if (position > 0) {
            activity.saveDraftField("provincia", label)
        }
    }
    override fun onNothingSelected(parent: AdapterView<*>?) = Unit
}
