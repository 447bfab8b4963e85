/*
 * Runs BusinessActivity under Robolectric and checks it through its view tree: the stored products
 * in alternating columns, the location pickers and the saved draft, the character counters, form
 * validation and storage, and the index, count and position rules of populateLayouts. The helpers
 * walk views in pre-order and drain the main looper after clicks and selections, so listeners and
 * posted work have run before each assertion.
 */
package com.zennevo.negocioslocales.negocio

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class BusinessActivityTest {
    private val matanzas = listOf("Selecciona un municipio", "Matanzas", "Cárdenas", "Colón")
    private fun prefs(name: String) = RuntimeEnvironment.getApplication().getSharedPreferences(name, 0)
    private fun start() = Robolectric.buildActivity(BusinessActivity::class.java).setup().get()
    /**
     * Pre-order walk: a view first, then each child's subtree in child order. The spinner and
     * field indices in these tests rely on this order.
     */
    private fun View.tree(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).tree() } } ?: emptyList())
    private fun View.field(hint: String) = tree().filterIsInstance<EditText>().first { it.hint == hint }
    private fun View.spinner(index: Int) = tree().filterIsInstance<Spinner>()[index]
    private fun View.texts() = tree().filterIsInstance<TextView>().map { it.text.toString() }
    private fun View.click(text: String) = tree().filterIsInstance<Button>().first { it.text == text }.performClick().also { idle() }
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Spinners come in province/municipality pairs in tree order, so pair 0 is Registro and pair 1
     * is Ubicación. Idling lets the selection listener fire before the municipality items are
     * read.
     */
    private fun choose(root: View, position: Int, pair: Int = 0): List<String> {
        root.spinner(pair * 2).setSelection(position)
        idle()
        return root.spinner(pair * 2 + 1).let { m -> (0 until m.count).map { m.getItemAtPosition(it).toString() } }
    }

    private fun productColumns(activity: BusinessActivity): List<List<String>> {
        // The content view holds the ScrollView, whose only child is the main column. The product
        // row is that column's last child.
        val column = (activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ScrollView).getChildAt(0) as LinearLayout
        val row = column.getChildAt(column.childCount - 1) as ViewGroup
        return listOf(row.getChildAt(0).texts(), row.getChildAt(1).texts())
    }

    @Test
    fun startsWithItsColumnShowingStoredProductsAlternately() {
        prefs("negocio").edit().putString("productos", """[{"nombre":"Pan","precio":1},{"nombre":"Café","precio":2},{"nombre":"Ron","precio":3}]""").commit()
        // Indices 0 and 2 are even and land in the first column, and index 1 lands in the second.
        assertEquals(listOf(listOf("Pan\n$1", "Ron\n$3"), listOf("Café\n$2")), productColumns(start()))
    }

    @Test
    fun eachPickerFillsMunicipalitiesAndRegisterKeepsTheDraft() {
        val root = start().window.decorView
        // Position 2 is Matanzas because 0 is the placeholder. Going back to 0 leaves only the
        // municipality placeholder, yet the draft still holds Matanzas.
        assertEquals(matanzas, choose(root, 2))
        assertEquals(matanzas.take(1), choose(root, 0))
        assertEquals("Matanzas", prefs("borrador_registro").getString("provincia", null))
        assertEquals(matanzas, choose(root, 2, pair = 1))
        // The dialog pickers exist only after their button is clicked, so each one is searched in
        // the newest dialog's window.
        for (title in listOf("Elegir localidad", "Zona de entrega")) {
            root.click(title)
            assertEquals(matanzas, choose(ShadowDialog.getLatestDialog().window!!.decorView, 2))
        }
    }

    @Test
    fun nameAndDescriptionCountUpToTheirLimits() {
        val root = start().window.decorView
        // Only 100 of the 120 characters survive the length filter, and Pan de la casa has 14
        // characters.
        root.field("Nombre").setText("a".repeat(120))
        root.field("Descripción").setText("Pan de la casa")
        assertEquals(listOf("100/100", "14/500"), root.texts().filter { it.matches(Regex("\\d+/\\d+")) })
    }

    @Test
    fun guardarNeedsNameAndPriceThenStoresAndShowsEachProduct() {
        val activity = start()
        val root = activity.window.decorView
        assertEquals(listOf(listOf("Aún no tienes productos"), emptyList<String>()), productColumns(activity))
        root.field("Precio").setText("5")
        // The price is set but the name is blank, so the name check fails first.
        root.click("Guardar")
        assertEquals("Escribe el nombre del producto", root.field("Nombre").error)
        mapOf("Nombre" to " Pan ", "Descripción" to "Suave", "Precio" to "", "Precio anterior" to "15", "Existencias" to "8").forEach { (hint, text) -> root.field(hint).setText(text) }
        // Now the name is set but the price is blank, so the price check fails and nothing has
        // been stored yet.
        root.click("Guardar")
        assertEquals("Escribe el precio", root.field("Precio").error)
        assertEquals(null, prefs("negocio").getString("productos", null))
        root.field("Precio").setText("12.5")
        // The switch is a Button subclass, so click toggles it. Disponible stays off, which gives
        // disponible false.
        root.click("Controlar inventario")
        // Spinners 0 to 3 belong to the two location pickers, so 4 is category, set to Bebidas,
        // and 5 is unit, set to Litro.
        root.spinner(4).setSelection(1)
        root.spinner(5).setSelection(2)
        root.click("Guardar")
        // Saving rebuilt the form, so these lookups find the new, empty fields.
        root.field("Nombre").setText("Café")
        root.field("Precio").setText("3")
        root.click("Guardar")
        val products = JSONArray(prefs("negocio").getString("productos", null))
        assertEquals(
            """{"nombre":"Pan","descripcion":"Suave","precio":12.5,"precio_anterior":15,"stock":8,"cantidad_minima":0,"inventario":true,"categoria":"Bebidas","unidad":"Litro","disponible":false}""",
            products.getString(0)
        )
        assertEquals(listOf(listOf("Pan\n$12.5"), listOf("Café\n$3")), productColumns(activity))
    }

    @Test
    fun populateLayoutsFollowsIndexCountAndPosition() {
        val activity = start()
        val items = JSONArray((1..5).map { mapOf("nombre" to "P$it", "precio" to it) })
        val layouts = listOf(LinearLayout(activity), LinearLayout(activity))
        fun show(index: Int, count: Int, position: Int): List<List<String>> {
            PopulateLayoutsCall("Nada", layouts[0], layouts[1], items, activity, index, count, position)()
            return layouts.map { it.texts() }
        }
        // Items 1 to 3 have offsets 0, 1 and 2; adding position 1 gives odd, even and odd, so P2
        // and P4 go second and P3 goes first.
        assertEquals(listOf(listOf("P3\n$3"), listOf("P2\n$2", "P4\n$4")), show(1, 3, 1))
        // Count 10 is clamped to the 5 items. P4 at offset 0 goes first and P5 goes second.
        assertEquals(listOf(listOf("P4\n$4"), listOf("P5\n$5")), show(3, 10, 0))
    }
}
