/*
 * Shows a live character count for the product description against a limit of 500.
 */
package com.zennevo.negocioslocales.negocio

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

class ProductDescriptionCounter(private val dCount: TextView) : TextWatcher {
    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        // Null text counts as 0, so 42 typed characters show 42/500.
        dCount.text = "${text?.length ?: 0}/500"
    }

    override fun afterTextChanged(editable: Editable?) {}
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
}
