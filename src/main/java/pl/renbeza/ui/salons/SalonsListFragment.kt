/*
 * Shows the activity's points of interest as a searchable list, sorted by name until a GPS fix
 * arrives and by distance from the user after that. onViewCreated copies the POIs from
 * SalonsActivity and loads them into the adapter. onStart builds a location listener and, if fine
 * location is granted, asks for GPS updates; the first fix writes a distance into every item and
 * reloads the list. Search text filters the stored list and reloads it with the current sort. A
 * tapped item is stored in the activity-scoped view model and the pager turns to the map page.
 */
package pl.renbeza.ui.salons

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.google.android.gms.maps.model.LatLng

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import jp.wasabeef.recyclerview.animators.LandingAnimator

import pl.renbeza.R
import pl.renbeza.data.poi.response.PoiListDto
import pl.renbeza.lib.base.BaseFragment
import pl.renbeza.lib.di.component.DaggerFragmentComponent
import pl.renbeza.lib.di.component.FragmentComponent
import pl.renbeza.lib.ext.dimen
import pl.renbeza.lib.util.SimpleTextWatcher
import pl.renbeza.lib.util.calculateDistance

import timber.log.Timber

class SalonsListFragment : BaseFragment() {

    /**
     * Activity-scoped, so every fragment of the same activity that asks for PoiViewModel gets this
     * instance and sees the selection made here.
     */
    private lateinit var model: PoiViewModel
    private var locationListener: LocationListener? = null
    private var locationManager: LocationManager? = null

    /**
     * Picks the sort: false sorts by name, true by distance. Only the first fix sets it, and
     * nothing clears it.
     */
    private var myLocationKnown: Boolean = false
    /**
     * Lets only the first fix recompute distances and reload; later fixes are ignored until
     * onProviderEnabled clears it. As a fragment field it stays set across onStop and onStart.
     */
    private var recyclerViewUpdated: Boolean = false
    /**
     * The unfiltered POIs. Every filter starts from this list, so clearing the search brings back
     * every item.
     */
    private var poiList: List<PoiListDto> = mutableListOf()

    private val salonsAdapter by lazy {
        SalonsListAdapter(mutableListOf())
    }

    private val salonsListFragmentComponent: FragmentComponent by lazy { DaggerFragmentComponent
            .builder()
            .activityComponent((activity as SalonsActivity).activityComponent)
            .build()
    }
    private val compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws when the fragment has no activity at creation.
        model = activity?.let { ViewModelProviders.of(it).get(PoiViewModel::class.java) } ?: throw Exception("Invalid Activity")
        // Subscribed once in onCreate and cleared only in onDestroy, so clicks are still handled
        // when the view is recreated.
        observeAdapterOnItemClicks()
    }

    private fun observeAdapterOnItemClicks() {
        compositeDisposable.add(salonsAdapter.getPositionClicks().observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { poi ->
                            model.select(poi)
                            // Turns to the map page after the tapped POI is stored in the shared
                            // model.
                            activity?.findViewById<ViewPager>(R.id.viewPager)?.currentItem = SalonsActivity.MAP_POSITION
                        }, { Timber.e(it) }
                ))
    }

    override fun onStart() {
        super.onStart()
        locationManager = ContextCompat.getSystemService(requireContext(), LocationManager::class.java)
        // The listener must exist before getMyLocation runs, because getMyLocation passes this
        // field to requestLocationUpdates.
        setLocationListener()
        getMyLocation()
    }

    override fun onStop() {
        // Updates are removed before the fields are nulled. onStart creates new ones.
        locationManager?.removeUpdates(locationListener)
        locationManager = null
        locationListener = null
        super.onStop()
    }

    override fun onDestroy() {
        compositeDisposable.clear()
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_salons_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        salonsListFragmentComponent.inject(this)

        // The cast throws if the host activity is not a SalonsActivity.
        poiList = (activity as SalonsActivity).pois.toMutableList()

        initRecyclerView()
        setEditTextChangedListener()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            activity?.findViewById<LinearLayout>(R.id.bottomTabBar)?.visibility = View.VISIBLE
            // Pads the bottom of the pager by the bar's height so the pages end above the bar.
            activity?.findViewById<ViewPager>(R.id.viewPager)?.setPadding(0, 0, 0, dimen(R.dimen.bottom_tab_bar_height).toInt())
        }
    }

    private fun setLocationListener() {
        locationListener = object: LocationListener {
            override fun onLocationChanged(location: Location?) {
                if (location != null) {
                    if (!recyclerViewUpdated) {
                        recyclerViewUpdated = true
                        myLocationKnown = true
                        // Writes each item's distance in place, and the map result is not used.
                        // toInt truncates the value, so 1234.9 becomes 1234.
                        poiList.map { poi ->
                            poi.distance =
                                    calculateDistance(LatLng(location.latitude, location.longitude), LatLng(poi.latitude, poi.longitude)).toInt()
                        }
                        reloadRecyclerView(poiList, myLocationKnown)
                    }
                }
            }

            override fun onProviderEnabled(provider: String?) {
                // Re-arms the one-shot update, so the next fix after a provider is turned back on
                // recomputes the distances.
                recyclerViewUpdated = false
            }

            override fun onProviderDisabled(provider: String?) {}
            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
        }
    }

    private fun setEditTextChangedListener() {
        requireView().findViewById<EditText>(R.id.poiListSearch).addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // Every edit filters the full list again. An empty text matches every name.
                filterRecyclerView(s.toString())
            }
        })
    }

    private fun filterRecyclerView(filterText: String?) {
        filterText?.let {
            // Matches a substring of the name and ignores case, so "sal" matches "Salon Nova". The
            // current sort mode is kept.
            val filtered = poiList.filter { point -> point.name.contains(filterText, ignoreCase = true) }
            reloadRecyclerView(filtered, myLocationKnown)
        }
    }

    @SuppressLint("MissingPermission")
    private fun getMyLocation() {
        // GPS needs the fine location permission; with coarse alone no updates are asked for.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            // Zero time and distance thresholds ask for every update, but the listener acts only
            // on the first fix.
            locationManager?.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0f, locationListener)
        }
    }

    private fun checkIfGpsIsEnabled(): Boolean {
        return try {
            // A null manager or a thrown exception both count as GPS disabled.
            locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false
        } catch (e: Exception) {
            false
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            // For example, with [COARSE, FINE] and results [GRANTED, DENIED], nothing is
            // requested. Only a granted FINE entry continues, and only when GPS is enabled.
            permissions.forEachIndexed { index, permission ->
                if (permission == Manifest.permission.ACCESS_FINE_LOCATION && grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                    if (checkIfGpsIsEnabled()) {
                        getMyLocation()
                    }
                }
            }
        }
    }

    private fun reloadRecyclerView (poiList: List<PoiListDto>, myLocationKnown: Boolean) {
        // Sorts ascending in both modes. Distances 1200 and 300 put the 300 item first. By name,
        // "Bella" comes before "Nova".
        salonsAdapter.loadData(
            if (myLocationKnown)
                poiList.sortedWith(compareBy { it.distance })
            else
                poiList.sortedWith(compareBy { it.name }),
            myLocationKnown
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs only when the GPS-enable request returns RESULT_OK. Any other result leaves updates
        // off.
        if (requestCode == GPS_ENABLED_REQUEST_CODE && resultCode == Activity.RESULT_OK) getMyLocation()
    }

    private fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.salonsRecyclerView).apply {
            itemAnimator = LandingAnimator()
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            adapter = salonsAdapter
        }
        // No fix has arrived yet at this point, so the first load is sorted by name.
        reloadRecyclerView(poiList, myLocationKnown)
    }

    companion object {
        /**
         * These request codes tell the permission result apart from the GPS-enable result.
         */
        private const val PERMISSIONS_REQUEST_CODE = 1
        private const val GPS_ENABLED_REQUEST_CODE = 2

        fun newInstance() = SalonsListFragment()
    }
}
