/*
 * Exposes one read-only LiveData, taken from the process-wide LocalBillingDb.
 */
package com.lanranex.www.tkrally.billing

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import com.lanranex.www.tkrally.billing.localdb.LocalBillingDb
import com.lanranex.www.tkrally.billing.localdb.RemoveAds

/**
 * Gives the screens the remove-ads entitlement from the local billing database. There is no
 * billing service here, so nothing buys: the value stays null (ads show) unless a row is stored.
 */
class BillingViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Built once per view model. Room re-runs the query and emits again whenever remove_ads
     * changes.
     */
    val removeAdsLiveData: LiveData<RemoveAds> =
        LocalBillingDb.getInstance(application).entitlementsDao.getRemoveAds()
}
