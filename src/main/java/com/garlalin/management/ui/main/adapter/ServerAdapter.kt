/*
 * Shows server entries from a name-to-URL map in a RecyclerView. The names are sorted once when
 * the adapter is built, and each URL is looked up when its row is bound. Every row's holder gets
 * the pick callback, which receives the name and URL when the row is clicked.
 */
package com.garlalin.management.ui.main.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garlalin.management.R

class ServerAdapter(
    private val serversHashmap: HashMap<String, String>,
    private val onServerPickUp: (String, String) -> Unit
) : RecyclerView.Adapter<ServerViewHolder>() {

    /**
     * Sorted snapshot of the map's keys, so later changes to the map do not change the row order
     * or count.
     */
    private val serversNames: List<String>
    init {
        // "demo" servers are ordered by the number that follows the first four characters
        serversNames = serversHashmap.keys.toMutableList().sortedWith(Comparator<String> { s1, s2 ->
            return@Comparator if (s1.contains("demo") && s2.contains("demo")) {
                // For "demo2" and "demo10" the suffixes parse to 2 and 10, so demo2 sorts first,
                // whereas plain string order would put demo10 first.
                val demoS1 = s1.substring(4, s1.length).toIntOrNull()
                val demoS2 = s2.substring(4, s2.length).toIntOrNull()
                if (demoS1 == null && demoS2 == null)
                    s1.compareTo(s2)
                else if (demoS1 == null && demoS2 != null)
                    -1
                else if (demoS1 != null && demoS2 == null)
                    1
                else {
                    demoS1?.compareTo(demoS2 ?: 0) ?: 0
                }
            } else {
                // If either name lacks "demo", the pair is compared in plain lexicographic order.
                s1.compareTo(s2)
            }
        })
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ServerViewHolder {
        return ServerViewHolder(
            LayoutInflater.from(viewGroup.context).inflate(R.layout.item_server_url, viewGroup, false),
            onServerPickUp
        )
    }

    override fun onBindViewHolder(viewHolder: ServerViewHolder, position: Int) {
        val serverName = serversNames[position]
        // An empty URL is passed when the map has no entry for the name.
        val serverUrl = serversHashmap[serverName] ?: ""
        viewHolder.bind(Pair(serverName, serverUrl))
    }

    override fun getItemCount(): Int {
        return serversNames.size
    }

}
