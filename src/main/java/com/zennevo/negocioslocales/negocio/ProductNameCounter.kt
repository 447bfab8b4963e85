/*
 * Mirrors the product name's length into a counter label as the user types, against a limit of
 * 100. The other watcher hooks do nothing.
 */
package com.zennevo.negocioslocales.negocio

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

class ProductNameCounter(private val nCount: TextView) : TextWatcher {
    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        // For example, 7 characters show 7/100, and null counts as 0.
        nCount.text = "${text?.length ?: 0}/100"
    }

    override fun afterTextChanged(editable: Editable?) {}
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
}
