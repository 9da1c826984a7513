/*
 * Shows a full-screen popup that lets the user pick one entry of items on a NumberPicker and
 * passes the chosen index to a listener. setup must run before the popup is shown, because it
 * inflates the content and wires the cancel, background and confirm clicks. It also sets the
 * picker range and the window flags. setOnSelectListener can be chained after it. The picker's
 * change listener keeps selectedIndex current, and only a confirm click reports it before
 * dismissing; cancel and background taps dismiss with no callback.
 */
package com.britenex.score.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.NumberPicker
import android.widget.PopupWindow

import britenex.ydniu.R

/**
 * 选取几期弹出框
 *
 */
class IssuesSelectPopup(context: Context, var items: Array<String>): PopupWindow(context) {
    private var onSelectListener: OnSelectListener?=null
    private lateinit var numberPicker: NumberPicker
    /**
     * This is an index into items. It starts at setup's argument and then follows the picker, and
     * it is the value that onSureClick reports.
     */
    var selectedIndex: Int = 0

    fun setup(context: Context, selectedIndex: Int): IssuesSelectPopup {

        this.selectedIndex = selectedIndex

        val inflater = LayoutInflater.from(context)
        val contentView = inflater.inflate(R.layout.popup_issues_select, null)
        contentView.findViewById<View>(R.id.cancel_tv)!!.setOnClickListener{ this.onCancelClick(it) }
        contentView.findViewById<View>(R.id.bg_view)!!.setOnClickListener{ this.onBgClick(it) }
        contentView.findViewById<View>(R.id.sure_tv)!!.setOnClickListener{ this.onSureClick(it) }
        this.contentView = contentView

        numberPicker = contentView.findViewById<NumberPicker>(R.id.number_picker)!!
        numberPicker.minValue = 0
        if(Build.VERSION.SDK_INT >= 29) {
            numberPicker.textColor
        }
        // The range 0 to items.size minus 1 matches the length of displayedValues set below, so
        // each index shows exactly one item.
        numberPicker.maxValue = items.size - 1
        numberPicker.value = this.selectedIndex
        numberPicker.wrapSelectorWheel = false
        if(Build.VERSION.SDK_INT >= 29) {
            numberPicker.selectionDividerHeight = 1
        }
        numberPicker.displayedValues = items

        numberPicker.setOnValueChangedListener(object : NumberPicker.OnValueChangeListener {
            override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
                this@IssuesSelectPopup.selectedIndex = newVal
            }
        })


        isOutsideTouchable = true
        isClippingEnabled = false
        // With the popup focusable and sized MATCH_PARENT in both directions with clipping
        // disabled, it takes input and covers the whole window area.
        isFocusable = true
        width = LayoutParams.MATCH_PARENT
        height = LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        animationStyle = 0

        return this
    }

    fun setOnSelectListener(onSelectListener: OnSelectListener): IssuesSelectPopup {
        this.onSelectListener = onSelectListener
        return this
    }

    interface OnSelectListener {
        fun onSelectListener(popup: IssuesSelectPopup, selectedIndex: Int)
    }

    private fun onCancelClick(view: View) {
        this.dismiss()
    }

    private fun onBgClick(view: View) {
        this.dismiss()
    }

    private fun onSureClick(view: View) {
        this.onSelectListener?.onSelectListener(this, selectedIndex)

        this.dismiss()
    }

}
