/*
 * Same flow as loadDemoServers but for the prod environment: the config's prod deployments become
 * servers and fill the given list, each row calling onServerPickUp. Any failure leaves servers and
 * the list empty.
 */
package com.garlalin.management.ui.main

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garlalin.management.ui.main.adapter.ServerAdapter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request

import org.json.JSONObject

internal suspend fun MainActivity.loadProdServers(rvServers: RecyclerView) {
    servers = try {
        // The network call blocks the caller's thread; only the adapter and layout manager are set
        // on Main, because RecyclerView must be touched on the UI thread.
        val body = OkHttpClient()
            .newCall(
                Request.Builder()
                    .url("https://static-config.example/environment/config.json")
                    .build()
            ).execute().body
        val json = body?.string() ?: ""
        val jsonObject = JSONObject(json)
        hashMapOf<String, String>().apply {
            putAll(getServersFromJson(jsonObject, "prod"))
        }
    } catch (e: Exception) {
        hashMapOf()
    }
    withContext(Dispatchers.Main) {
        rvServers.adapter =
            ServerAdapter(servers) { partnerName, url -> onServerPickUp(partnerName, url) }
        rvServers.layoutManager =
            LinearLayoutManager(rvServers.context, LinearLayoutManager.VERTICAL, false)
    }
}
