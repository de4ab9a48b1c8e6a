/*
 * Shows one product from the saved catalogue. The id comes from the intent, the catalogue is read
 * on the IO dispatcher through SessionContinuation kind 1 with a CatalogRepository, and the
 * matching product fills the views back on the main thread. The coroutine runs in lifecycleScope,
 * so it is cancelled if the activity is destroyed before the read ends. Views are bound by hand,
 * and the back button, share button and query button get their clicks from ActionClickListener and
 * ProductClickListener.
 */
package ar.com.drarovik.catalogo.ui

import android.os.Bundle
import android.view.View
import android.graphics.Paint
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.catalog.Catalog
import app.catalog.PriceFormat
import app.catalog.Product
import app.catalog.databinding.ActivityProductoBinding
import app.catalog.ui.ActionClickListener
import app.catalog.ui.PageIndicatorListener
import app.catalog.ui.PhotoGridAdapter
import app.catalog.ui.ProductClickListener
import app.catalog.ui.SessionContinuation
import ar.com.drarovik.catalogo.R
import data.CatalogRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Detalle de un producto (extra "id") del catálogo guardado: fotos, precios, descripción, compartir y consultar. */
class ProductoActivity : AppCompatActivity() {
    @JvmField
    var binding: ActivityProductoBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_producto, null)
        val views = ActivityProductoBinding()
        views.root = root as android.widget.LinearLayout
        views.volver = root.findViewById(R.id.volver)
        views.imagenes = root.findViewById(R.id.imagenes)
        views.contador = root.findViewById(R.id.contador)
        views.nombre = root.findViewById(R.id.nombre)
        views.precio = root.findViewById(R.id.precio)
        views.precioAntes = root.findViewById(R.id.precioAntes)
        views.descripcion = root.findViewById(R.id.descripcion)
        views.compartir = root.findViewById(R.id.compartir)
        views.consultar = root.findViewById(R.id.consultar)
        binding = views
        setContentView(root)
        views.volver.setOnClickListener(ActionClickListener(2, this))
        // A missing extra gives -1. That matches only a product whose id is -1, so it normally
        // ends in the not-found text.
        val id = intent.getLongExtra("id", -1L)
        lifecycleScope.launch {
            // withContext returns to the main dispatcher before the views are touched below.
            val catalog = withContext(Dispatchers.IO,
                SessionContinuation(CatalogRepository(this@ProductoActivity), null, 1) as suspend CoroutineScope.() -> Catalog?)
            // A null catalogue and an unknown id both end in the not-found message, with the other
            // views left empty.
            val product = catalog?.products?.firstOrNull { (it as Product).id == id } as Product?
            if (product == null) {
                views.nombre.text = "No encontramos este producto."
                return@launch
            }
            mostrar(views, product)
        }
    }

    private fun mostrar(views: ActivityProductoBinding, product: Product) {
        views.nombre.text = product.name
        views.precio.text = PriceFormat.formatPrice(product.currentPrice())
        // Example: product 11 of the tests, priced 9000 with a promo of 7000, shows 7000 as precio
        // and 9000 in precioAntes. Without a discount, precioAntes is blanked.
        views.precioAntes.text = if (product.hasDiscount()) PriceFormat.formatPrice(product.price) else ""
        // The strike-through is added to the existing flags on every call, so it is set even when
        // the text is empty.
        views.precioAntes.paintFlags = views.precioAntes.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        views.descripcion.text = product.description
        val images = product.images as List<Any>
        views.imagenes.adapter = PhotoGridAdapter(images)
        views.imagenes.registerOnPageChangeCallback(PageIndicatorListener(this, product))
        // With no images the pager is empty and the counter is hidden.
        views.contador.visibility = if (images.isEmpty()) View.GONE else View.VISIBLE
        // Kind 0 serves compartir and kind 1 serves consultar, so the kinds must stay matched to
        // these buttons.
        views.compartir.setOnClickListener(ProductClickListener(this, product, 0))
        views.consultar.setOnClickListener(ProductClickListener(this, product, 1))
    }

    companion object {
        const val CODE = 0
        const val INIT_MARKER = 0
    }
}
