/*
 * Builds one scrolling screen where a business picks locations and adds products, keeping the
 * product list as a JSON array string under "productos" in the "negocio" preferences. onCreate
 * loads that array, lays out the pickers, the form box and two product columns, and then fills the
 * form and the columns. Saving goes through saveProductForm, which validates the fields, appends a
 * new object, rewrites the stored string and rebuilds both the columns and the form.
 */
package com.zennevo.negocioslocales.negocio

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import com.google.android.material.switchmaterial.SwitchMaterial
import org.json.JSONArray
import org.json.JSONObject

/** The business panel: location pickers, the product form and the product list, in one scrolling column. */
class BusinessActivity : Activity() {
    /**
     * Provinces and their municipalities. mapOf keeps insertion order, so the province spinners
     * list these keys at positions 1 to 3 after the placeholder at 0, with Matanzas at 2.
     */
    val locations = mapOf(
        "La Habana" to listOf("Playa", "Plaza de la Revolución", "Centro Habana", "La Habana Vieja"),
        "Matanzas" to listOf("Matanzas", "Cárdenas", "Colón"),
        "Santiago de Cuba" to listOf("Santiago de Cuba", "Palma Soriano", "Contramaestre")
    )
    private var products = JSONArray()
    /**
     * These are set at the start of onCreate. buildProductForm and showProducts read them, so
     * neither may run before that.
     */
    private lateinit var formBox: LinearLayout
    private lateinit var firstColumn: LinearLayout
    private lateinit var secondColumn: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing string falls back to an empty array, but a malformed one makes the JSONArray
        // constructor throw.
        products = JSONArray(prefs().getString("productos", "[]"))
        formBox = vertical()
        firstColumn = vertical()
        secondColumn = vertical()
        val productColumns = LinearLayout(this)
        // Width 0 with weight 1 on each column makes the two columns split the row's width
        // equally.
        listOf(firstColumn, secondColumn).forEach { productColumns.addView(it, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)) }
        val column = vertical(
            locationPicker("Registro", ::RegisterProvinceListener),
            locationPicker("Ubicación", ::LocationSummaryProvinceListener),
            dialogButton("Elegir localidad", ::ChooseLocalityProvinceListener),
            dialogButton("Zona de entrega", ::ZoneDialogProvinceListener),
            formBox,
            label("Mis productos"),
            productColumns
        )
        setContentView(ScrollView(this).apply { addView(column) })
        buildProductForm()
        showProducts()
    }

    /**
     * Converts dp to pixels, rounding to the nearest whole pixel. At density 1.5, dp(8) is
     * 8*1.5+0.5 = 12.5, which truncates to 12.
     */
    fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

    fun setChoiceItems(spinner: Spinner, items: List<String>) {
        spinner.adapter = ChoiceItemsAdapter(this, items)
    }

    /**
     * Writes to the "borrador_registro" file, which is kept apart from the products in "negocio".
     * A later value for the same key replaces the earlier one.
     */
    fun saveDraftField(key: String, value: String) {
        getSharedPreferences("borrador_registro", MODE_PRIVATE).edit().putString(key, value).apply()
    }

    private fun prefs() = getSharedPreferences("negocio", MODE_PRIVATE)

    private fun vertical(vararg views: View) = LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        dp(8).let { setPadding(it, it, it, it) }
        views.forEach { addView(it) }
    }

    private fun label(text: String) = TextView(this).apply { this.text = text }

    private fun field(hint: String) = EditText(this).apply { this.hint = hint }

    /**
     * Position 0 of the province list is a placeholder. The municipality spinner gets no adapter
     * here; it is passed to join along with the province spinner and this activity, so the
     * listener join returns can fill it.
     */
    private fun locationPicker(title: String, join: (Spinner, BusinessActivity, Spinner) -> AdapterView.OnItemSelectedListener): LinearLayout {
        val province = Spinner(this)
        val municipality = Spinner(this)
        setChoiceItems(province, listOf("Selecciona una provincia") + locations.keys)
        province.onItemSelectedListener = join(province, this, municipality)
        return vertical(label(title), province, municipality)
    }

    private fun button(text: String, onClick: () -> Unit) = Button(this).apply {
        this.text = text
        setOnClickListener { onClick() }
    }

    /**
     * Each tap builds a fresh picker in a new dialog, so choices made in an earlier dialog do not
     * carry over. Aceptar has no listener and only dismisses the dialog.
     */
    private fun dialogButton(title: String, join: (Spinner, BusinessActivity, Spinner) -> AdapterView.OnItemSelectedListener) = button(title) {
        AlertDialog.Builder(this).setView(locationPicker(title, join)).setPositiveButton("Aceptar", null).show()
    }

    /** Puts an empty form, over a new product, in place of the one shown. */
    private fun buildProductForm() {
        val decimal = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        // The length filter cuts text at 100 characters, whether typed or set in code.
        val name = field("Nombre").apply { filters = arrayOf(InputFilter.LengthFilter(100)) }
        val nameCount = label("0/100")
        name.addTextChangedListener(ProductNameCounter(nameCount))
        val description = field("Descripción").apply { filters = arrayOf(InputFilter.LengthFilter(500)) }
        val descriptionCount = label("0/500")
        description.addTextChangedListener(ProductDescriptionCounter(descriptionCount))
        val price = field("Precio").apply { inputType = decimal }
        val oldPrice = field("Precio anterior").apply { inputType = decimal }
        val stock = field("Existencias").apply { inputType = InputType.TYPE_CLASS_NUMBER }
        val minQty = field("Cantidad mínima").apply { inputType = InputType.TYPE_CLASS_NUMBER }
        val inventory = SwitchMaterial(this).apply { text = "Controlar inventario" }
        val category = Spinner(this).also { setChoiceItems(it, listOf("Alimentos", "Bebidas", "Artesanía", "Servicios")) }
        val unit = Spinner(this).also { setChoiceItems(it, listOf("Unidad", "Kilogramo", "Litro", "Paquete")) }
        val available = SwitchMaterial(this).apply { text = "Disponible" }
        // The arguments follow saveProductForm's parameter order. Each form gets its own new
        // JSONObject, so every saved product is a separate object.
        val save = ProductFormSaveAction(name, price, oldPrice, stock, minQty, this, inventory, JSONObject(), description, category, unit, available)
        val saveButton = button("Guardar", save)
        formBox.removeAllViews()
        formBox.addView(vertical(label("Nuevo producto"), name, nameCount, description, descriptionCount, price, oldPrice, stock, minQty, inventory, category, unit, available, saveButton))
    }

    private fun showProducts() {
        // Index 0 with count equal to the current length shows every product, starting in the
        // first column. The fill runs later from firstColumn's message queue, not during this
        // method.
        val fill = PopulateLayoutsCall("Aún no tienes productos", firstColumn, secondColumn, products, this, 0, products.length(), 0)
        firstColumn.post { fill() }
    }

    companion object {
        /** Shows [count] items from [index] on, alternating layouts as from [position]; with none, [text]. */
        fun populateLayouts(text: String, firstLayout: LinearLayout, secondLayout: LinearLayout, items: JSONArray, activity: BusinessActivity, index: Int, count: Int, position: Int) {
            firstLayout.removeAllViews()
            secondLayout.removeAllViews()
            // Clamps the range to the array. Index 3 with count 10 over 5 items ends at 5; an
            // empty range shows only the placeholder text.
            val end = minOf(index + count, items.length())
            if (index >= end) firstLayout.addView(activity.label(text))
            // An item goes to the first layout when position plus its offset from index is even.
            // With index 1 and position 1, item 1 goes second, item 2 first and item 3 second.
            for (i in index until end) {
                val item = items.getJSONObject(i)
                // optString gives an empty name when nombre is missing, while getDouble throws if
                // precio is missing or not numeric. numberToString drops a zero fraction, so 1.0
                // shows as $1.
                val card = activity.label("${item.optString("nombre")}\n\$${JSONObject.numberToString(item.getDouble("precio"))}").apply {
                    setBackgroundColor(-1579033)
                    // The bottom margin is set only after addView, because the card has no
                    // LinearLayout.LayoutParams to cast until it joins a layout.
                    activity.dp(12).let { setPadding(it, it, it, it) }
                }
                (if ((position + i - index) % 2 == 0) firstLayout else secondLayout).addView(card)
                (card.layoutParams as LinearLayout.LayoutParams).bottomMargin = activity.dp(8)
            }
        }

        /**
         * The name is checked before the price. The first failure puts an error on its field and
         * returns, so nothing is stored until both pass; an empty or non-numeric price parses to
         * null.
         */
        fun saveProductForm(name: EditText, price: EditText, oldPrice: EditText, stock: EditText, minQty: EditText, activity: BusinessActivity, inventory: SwitchMaterial, product: JSONObject, description: EditText, category: Spinner, unit: Spinner, available: SwitchMaterial) {
            val productName = name.text.toString().trim()
            val productPrice = price.text.toString().toDoubleOrNull()
            if (productName.isEmpty()) {
                name.error = "Escribe el nombre del producto"
                return
            }
            if (productPrice == null) {
                price.error = "Escribe el precio"
                return
            }
            // Text fields are trimmed, and optional numbers become zero when blank or unparsable.
            // put returns the same object it changes.
            product.put("nombre", productName)
                .put("descripcion", description.text.toString().trim())
                .put("precio", productPrice)
                .put("precio_anterior", oldPrice.text.toString().toDoubleOrNull() ?: 0.0)
                .put("stock", stock.text.toString().toIntOrNull() ?: 0)
                .put("cantidad_minima", minQty.text.toString().toIntOrNull() ?: 0)
                .put("inventario", inventory.isChecked)
                .put("categoria", category.selectedItem.toString())
                .put("unidad", unit.selectedItem.toString())
                .put("disponible", available.isChecked)
            // The product joins the array before the whole array is serialized and stored. The
            // columns are then redrawn from the array, and a new form replaces this one.
            activity.products.put(product)
            activity.prefs().edit().putString("productos", activity.products.toString()).apply()
            activity.showProducts()
            activity.buildProductForm()
        }
    }
}
