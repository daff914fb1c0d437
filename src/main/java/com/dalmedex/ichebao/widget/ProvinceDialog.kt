/*
 * Shows a dialog holding a grid of the strings from the vehicle_province array; tapping one passes
 * that string to the callback and closes the dialog, while the button has no action of its own.
 */
package com.dalmedex.ichebao.widget

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.GridView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.dalmedex.ichebao.R
import com.dalmedex.ichebao.adapter.OnItemClickListener

object ProvinceDialog {

    /**
     * 显示省份选择框
     */
    fun show(context: Context, onItemClickListener: OnItemClickListener<String>) {

        val dialog = MaterialDialog(context)
            .title(null, "选择省份")
            .customView(R.layout.province, null, false, false)
            .positiveButton(null, "取消", null)

        val stringArray = context.resources.getStringArray(R.array.vehicle_province)

        // Non-null because the custom view was set on the dialog just above.
        val gridView = dialog.getCustomView()!!.findViewById<GridView>(R.id.grid_view)
        val arrayAdapter = ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, stringArray)
        gridView.adapter = arrayAdapter

        gridView.onItemClickListener = object: AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position indexes the same array the adapter shows, so it matches the tapped
                // cell.
                val province = stringArray[position]
                onItemClickListener.onClick(province)
                // The callback runs before the dialog closes.
                dialog.dismiss()
            }
        }

        dialog.show()
    }
}
