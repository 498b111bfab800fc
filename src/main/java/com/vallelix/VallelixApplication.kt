package com.vallelix

import android.app.Application
import com.vallelix.module.data.api.VallelixApi
import nl.vallelix.brico.R

/** Makes the API client once, for the server that the api_base_url setting names. */
class VallelixApplication : Application() {
    lateinit var api: VallelixApi
        private set

    override fun onCreate() {
        super.onCreate()
        api = VallelixApi.create(getString(R.string.api_base_url))
    }
}
