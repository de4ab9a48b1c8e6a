package ar.com.drarovik.catalogo.ui

import android.os.Bundle
import android.view.View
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
        val b = ActivityProductoBinding()
        b.root = root as android.widget.LinearLayout
        b.volver = root.findViewById(R.id.volver)
        b.imagenes = root.findViewById(R.id.imagenes)
        b.countText = root.findViewById(R.id.contador)
        b.nombre = root.findViewById(R.id.nombre)
        b.precio = root.findViewById(R.id.precio)
        b.precioAntes = root.findViewById(R.id.precioAntes)
        b.descripcion = root.findViewById(R.id.descripcion)
        b.compartir = root.findViewById(R.id.compartir)
        b.consultar = root.findViewById(R.id.consultar)
        binding = b
        setContentView(root)
        b.volver.setOnClickListener(ActionClickListener(2, this))
        val id = intent.getLongExtra("id", -1L)
        lifecycleScope.launch {
            val catalog = withContext(Dispatchers.IO,
                SessionContinuation(CatalogRepository(this@ProductoActivity), null, 1) as suspend CoroutineScope.() -> Catalog?)
            val product = catalog?.products?.firstOrNull { (it as Product).id == id } as Product?
            if (product == null) {
                b.nombre.text = "No encontramos este producto."
                return@launch
            }
            mostrar(b, product)
        }
    }

    private fun mostrar(b: ActivityProductoBinding, product: Product) {
        b.nombre.text = product.name
        b.precio.text = PriceFormat.formatPrice(product.currentPrice())
        b.precioAntes.text = if (product.hasDiscount()) PriceFormat.formatPrice(product.price) else ""
        b.precioAntes.paintFlags = b.precioAntes.paintFlags or 0x10
        b.descripcion.text = product.description
        val images = product.images as List<Any>
        b.imagenes.adapter = PhotoGridAdapter(images)
        b.imagenes.registerOnPageChangeCallback(PageIndicatorListener(this, product))
        b.countText.visibility = if (images.isEmpty()) View.GONE else View.VISIBLE
        b.compartir.setOnClickListener(ProductClickListener(this, product, 0))
        b.consultar.setOnClickListener(ProductClickListener(this, product, 1))
    }

    companion object {
        const val CODE = 0
        const val INIT_MARKER = 0
    }
}
