/*
 * A single shared dialog button listener that just dismisses; a null dialog is ignored.
 */
package com.lanranex.www.tkrally.mainScreen

import android.content.DialogInterface

object DismissClickListener : DialogInterface.OnClickListener{

    override fun onClick(dialog: DialogInterface?, which: Int) = dialog?.dismiss() ?: Unit
}
