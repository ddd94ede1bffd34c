package com.belvevio.relaxandletgo.base.di

import android.content.Context

import javax.inject.Inject
import javax.inject.Provider

/**
 * Owns the app graph and hands out one per-screen component per key (the screen's class) until it
 * is released.
 */
class ComponentsHolder(private val context: Context) {

    @Inject
    lateinit var builders: Map<Class<*>, @JvmSuppressWildcards Provider<ViewComponentBuilder<*, *>>>

    private val components = HashMap<Class<*>, ViewComponent<*>>()

    /**
     * context must be the App: it becomes the graph's Context, which BillingModule casts to App.
     */
    fun init() {
        DaggerAppComponent.builder()
            .appModule(AppModule(context))
            .build()
            .injectComponentsHolder(this)
    }

    /**
     * Null when no builder is bound for the key.
     */
    fun getViewComponent(key: Class<*>): ViewComponent<*>? {
        return components[key] ?: builders[key]?.get()?.build()?.also { components[key] = it }
    }

    fun releaseViewComponent(key: Class<*>) {
        components.remove(key)
    }
}
