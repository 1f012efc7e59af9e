/*
 * Fetches the environment config, keeps its demo deployments in servers and lists them, each row
 * calling onServerPickUp with its toast. Any failure leaves servers and the list empty.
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

internal suspend fun MainActivity.loadDemoServers(rvServers: RecyclerView) {
    servers = try {
        // execute blocks the calling thread and nothing here leaves it, so callers must run this
        // off the main thread; only the adapter setup switches to Main.
        val body = OkHttpClient()
            .newCall(
                Request.Builder()
                    .url("https://static-config.example/environment/config.json")
                    .build()
            ).execute().body
        val json = body?.string() ?: ""
        val jsonObject = JSONObject(json)
        getServersFromJson(jsonObject, "demo")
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
