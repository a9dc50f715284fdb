/*
 * Logs at verbose level, under the main activity's tag, each Wearable data item whose send
 * succeeded.
 */
package com.lanranex.www.tkrally.mainScreen

import android.util.Log
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.wearable.DataItem

object PhotoSentListener : OnSuccessListener<DataItem> {

    override fun onSuccess(dataItem: DataItem?) {
        Log.v(MainScoreKeeperActivity.TAG, "Sending image was successful: $dataItem")
    }
}
