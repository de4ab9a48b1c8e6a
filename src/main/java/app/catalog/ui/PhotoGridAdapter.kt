package app.catalog.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import ar.com.drarovik.catalogo.R
import coil.imageLoader
import coil.request.ImageRequest

/** Muestra cada elemento de la lista como una imagen grande. */
class PhotoGridAdapter(
    private val fotos: List<Any>,
) : RecyclerView.Adapter<EmptyViewHolder>()  {
    override fun getItemCount(): Int = fotos.size
    override fun onBindViewHolder(holder: EmptyViewHolder, position: Int) {
        // The root of item_foto_grande must be an ImageView, or this cast throws.
        val image = holder.itemView as ImageView
        val foto = fotos[position]
        val imageLoader = image.context.imageLoader
        val builder = ImageRequest.Builder(image.context)
        // The element is passed as given, and the loader decides how to read it.
        builder.data(foto)
        // Setting the target also clears any lifecycle, size and scale resolved for a previous one.
        builder.target(image)
        imageLoader.enqueue(builder.build())
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmptyViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because the RecyclerView attaches the view itself.
        val view = layoutInflater.inflate(R.layout.item_foto_grande, parent, false)
        return EmptyViewHolder(view)
    }
}
