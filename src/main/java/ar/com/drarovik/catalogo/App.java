package ar.com.drarovik.catalogo;

import android.app.Application;

import androidx.lifecycle.z0_2;

import ar.com.drarovik.catalogo.push.Push;

import c2.f_2;
import c2.j_2;

import c6.g_2;

import imagenes.ProveedorDeCargador;

import m2.c_2;

public final class App extends Application implements f_2 {

    @Override
    public final j_2 a() {
        z0_2 builder = new z0_2(this);
        // Componentes del cargador de imágenes, creados de forma diferida.
        builder.i = new g_2(new ProveedorDeCargador(this, 0));
        builder.j = new g_2(new ProveedorDeCargador(this, 1));
        q2.j_2 opciones = (q2.j_2) builder.k;
        // Rebuilds the options with the third field forced to false; the other four fields are
        // copied unchanged.
        builder.k = new q2.j_2(opciones.a, opciones.b, false, opciones.d, opciones.e);
        // Las solicitudes por defecto quedan iguales, salvo la transición.
        c_2 porDefecto = (c_2) builder.h;
        // Passes every default through in the same order and replaces only the fifth argument.
        builder.h = new c_2(porDefecto.a, porDefecto.b, porDefecto.c, porDefecto.d,
                new p2.a_2(100), porDefecto.f, porDefecto.g, porDefecto.h, porDefecto.i,
                porDefecto.j, porDefecto.k, porDefecto.l, porDefecto.m, porDefecto.n, porDefecto.o);
        return builder.c();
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
