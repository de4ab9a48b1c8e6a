/*
 * Builds one image-loader cache each time it is invoked, so a caller that needs a single cache
 * must keep the result.
 */
package imagenes;

import android.content.Context;
import coil.disk.DiskCache;
import coil.memory.MemoryCache;
import java.io.File;

/** Crea un componente del cargador de imágenes cuando se lo pide: tipo 0 la caché en memoria, 1 la caché en disco. */
public final class ProveedorDeCargador implements kotlin.jvm.functions.Function0 {
    public final Context contexto;
    public final int tipo;

    public ProveedorDeCargador(Context contexto, int tipo) {
        this.contexto = contexto;
        this.tipo = tipo;
    }

    @Override
    public final Object invoke() {
        // Any tipo other than 0 builds the disk cache, in an imagenes folder under the app's cache
        // directory.
        if (tipo == 0) {
            return new MemoryCache.Builder(contexto).build();
        }
        return new DiskCache.Builder().directory(new File(contexto.getCacheDir(), "imagenes")).build();
    }
}
