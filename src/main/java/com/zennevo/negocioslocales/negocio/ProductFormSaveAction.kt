/*
 * Packs a product form's widgets and its product JSON into a no-argument callback. Any code that
 * takes a `() -> Unit` can then trigger the save later just by invoking it.
 */
package com.zennevo.negocioslocales.negocio

import android.widget.EditText
import android.widget.Spinner
import com.google.android.material.switchmaterial.SwitchMaterial
import org.json.JSONObject

internal class ProductFormSaveAction(private val name: EditText, private val price: EditText, private val oldPrice: EditText, private val stock: EditText, private val minQty: EditText, private val activity: BusinessActivity, private val inventory: SwitchMaterial, private val product: JSONObject, private val description: EditText, private val category: Spinner, private val unit: Spinner, private val available: SwitchMaterial) : () -> Unit {
    override fun invoke() {
        // Arguments follow saveProductForm's exact parameter order. Several share a type, so
        // swapping two of them would still compile but would save the wrong fields.
        BusinessActivity.saveProductForm(
            name,
            price,
            oldPrice,
            stock,
            minQty,
            activity,
            inventory,
            product,
            description,
            category,
            unit,
            available
        )
    }
}
