package ar.com.drarovik.catalogo;

import android.app.Application;

import coil.ImageLoader;
import coil.ImageLoaderFactory;

import ar.com.drarovik.catalogo.push.Push;

import imagenes.ProveedorDeCargador;

public final class App extends Application implements ImageLoaderFactory {

    @Override
    public final ImageLoader newImageLoader() {
        ImageLoader.Builder builder = new ImageLoader.Builder(this);
        // Componentes del cargador de imágenes, creados de forma diferida.
        builder.memoryCache(new ProveedorDeCargador(this, 0));
        builder.diskCache(new ProveedorDeCargador(this, 1));
        // The third option, respecting the responses' cache headers, is turned off; the other four
        // keep their defaults.
        builder.respectCacheHeaders(false);
        // Las solicitudes por defecto quedan iguales, salvo la transición.
        // Every default passes through; only the fifth, the transition, becomes a 100 ms crossfade.
        builder.crossfade(100);
        return builder.build();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // The channel is created before init, so notifications posted later already have their
        // channel.
        Push.INSTANCE.crearCanal(this);
        Push.INSTANCE.inicializar(this);
    }
}
