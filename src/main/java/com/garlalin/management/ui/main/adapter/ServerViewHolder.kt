/*
 * Binds one server row: it shows the name, and a click anywhere on the row passes the name and URL
 * to the adapter's callback.
 */
package com.garlalin.management.ui.main.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garlalin.management.databinding.ItemServerUrlBinding

class ServerViewHolder (_itemView: View,
                        private val onServerPick: (String, String) -> Unit)
    : RecyclerView.ViewHolder(_itemView) {

    private val binding = ItemServerUrlBinding.bind(_itemView)

    fun bind(server : Pair<String, String>) {
        binding.vTvServerName.text = server.first
        // Each bind replaces the listener, so a recycled row reports the server it now shows.
        binding.root.setOnClickListener {
            onServerPick.invoke(server.first, server.second)
        }
    }
}
