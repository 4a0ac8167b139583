package com.welrovex.mobile.android.collector

import android.content.Context
import android.location.Geocoder
import android.location.LocationManager
import android.os.Handler
import com.welrovex.mobile.android.async.BackgroundDetails
import com.welrovex.mobile.android.async.GeocodedLocationDetails
import com.welrovex.mobile.android.async.LocationDetails
import com.welrovex.mobile.android.core.LocationTracker
import com.welrovex.mobile.android.core.TaskExecutor
import com.welrovex.mobile.android.collector.DetailProvider.AsyncDetailProvider
import com.welrovex.mobile.android.collector.DetailProvider.SyncDetailProvider
import com.welrovex.mobile.android.details.FifteenthSyncDetails
import com.welrovex.mobile.android.details.RP
import java.util.Locale

class DeviceDetailsCollector(appContext: Context, mainHandler: Handler, backgroundTaskRunner: TaskExecutor){
    private val providers = DetailsStore()
    private val detailProviders: List<SyncDetailProvider>
    private val asyncProviders: List<AsyncDetailProvider>

    init {
        val locationManager = appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val locationTracker = LocationTracker(mainHandler, locationManager)

        detailProviders = listOf(
                FirstSyncDetails(), SecondSyncDetails(), ThirdSyncDetails(), FourthSyncDetails(), FifthSyncDetails(),
                SixthSyncDetails(), SeventhSyncDetails(),
                EighthSyncDetails(), NinthSyncDetails(),
                TenthSyncDetails(), EleventhSyncDetails(), RP(), ThirteenthSyncDetails(), FourteenthSyncDetails(), FifteenthSyncDetails(),
                SixteenthSyncDetails(), SeventeenthSyncDetails())

        val geocoder = Geocoder(appContext, Locale.US)
        asyncProviders = listOf(
                BackgroundDetails(backgroundTaskRunner),
                GeocodedLocationDetails(backgroundTaskRunner, locationTracker, geocoder),
                LocationDetails(locationTracker))
    }

    // Returns the failures as "name:exception:method:line," entries.
    private fun collectFrom(context: Context, providers: List<DetailProvider>): String {
        val exceptionList = StringBuilder("")
        providers.forEach { detailProvider ->
            try {
                // A provider that throws partway keeps any entries it already stored before the
                // exception.
                detailProvider.collect(context).forEach {
                    this@DeviceDetailsCollector.providers.put(it.key, it.value)
                }
            } catch (throwable:Throwable) {
                // Only the top stack frame is recorded; a throwable with an empty stack trace
                // would throw here instead of being logged.
                exceptionList.append("${detailProvider.name}:${throwable.javaClass.simpleName}:${throwable.stackTrace[0]?.methodName}:${throwable.stackTrace[0]?.lineNumber},")
            }
        }
        return exceptionList.toString()
    }

    fun getDetails(context: Context): Map<String, String> {
        val elapsedClock = System.currentTimeMillis()
        val builtInExceptions = collectFrom(context, detailProviders)
        // Async failures are listed before the sync ones, and all share one
        // trailing-comma-separated string.
        val allExceptions = collectFrom(context, asyncProviders) + builtInExceptions
        // The key is written only when some provider failed, so a clean run leaves no failure
        // entry.
        if(allExceptions.isNotBlank()){
            providers.put("EXCPT", allExceptions)
        }
        // Elapsed wall time in seconds as a decimal string, e.g. 1250 ms gives "1.25".
        providers.put("BBRT", ((System.currentTimeMillis() - elapsedClock) / 1000.0).toString())
        return providers.getEntries()
    }

    fun stop(context: Context) {
        // Providers are stopped before the store is cleared and restarted, so stop always ends in
        // a fresh collection cycle.
        asyncProviders.forEach(AsyncDetailProvider::stop)
        refresh(context)
    }

    fun refresh(context: Context) {
        // Clearing first drops results from the previous cycle before async providers begin
        // writing again.
        providers.clear()
        asyncProviders.forEach { it.start(context) }
    }
}
