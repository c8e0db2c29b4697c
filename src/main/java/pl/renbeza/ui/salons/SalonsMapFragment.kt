/*
 * Shows the POIs handed over by SalonsActivity as markers on a Google map, and a details panel for
 * the selected one that hides the activity's bottom tab bar while it is open. When the map is
 * ready, onMapReady turns mPois into markers kept in markerMap. A marker tap or the shared
 * PoiViewModel.selectedPoi then selects a POI through showDetails, and hideDetails, a map tap or a
 * back press clear it. onStart and onStop create and drop the GPS listener, whose fixes recentre
 * the camera while followCurrentPosition is on. Permission and settings results rebuild the view
 * through reattachFragment, which creates a new map.
 */
package pl.renbeza.ui.salons

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

import kotlinx.android.synthetic.main.fragment_salons_map.view.*

import pl.renbeza.R
import pl.renbeza.data.poi.response.PoiListDto
import pl.renbeza.lib.base.BaseFragment
import pl.renbeza.lib.di.component.DaggerFragmentComponent
import pl.renbeza.lib.di.component.FragmentComponent
import pl.renbeza.lib.ext.dimen
import pl.renbeza.lib.ext.drawable
import pl.renbeza.lib.ext.string
import pl.renbeza.lib.ui.IntentLauncher

/**
 * The host must be a SalonsActivity: the DI component and the POI list are both taken from it by a
 * cast, which throws ClassCastException for any other activity.
 */
class SalonsMapFragment : BaseFragment() {

    companion object {
        /**
         * onActivityResult does not check this code, so any result reattaches the fragment.
         */
        private const val GPS_ENABLED_REQUEST_CODE = 2
        private const val PERMISSIONS_REQUEST_CODE = 1

        fun newInstance() = SalonsMapFragment()
    }

    /**
     * Built on first use, the inject call in onViewCreated, when the activity is already attached.
     */
    private val salonsMapFragmentComponent: FragmentComponent by lazy {
        DaggerFragmentComponent
            .builder()
            .activityComponent((activity as SalonsActivity).activityComponent)
            .build()
    }
    private lateinit var mMapView: MapView
    private lateinit var model: PoiViewModel
    /**
     * Set only in onMapReady. centerOnPosition, createMarkers and createMarker throw
     * UninitializedPropertyAccessException if they are called before then.
     */
    internal lateinit var googleMap: GoogleMap
    /**
     * Both are created in onStart and set to null in onStop, so no updates arrive while the
     * fragment is stopped.
     */
    internal var locationManager: LocationManager? = null
    internal var locationListener: LocationListener? = null

    /**
     * Filled from the activity in onActivityCreated, and again in onRequestPermissionsResult for
     * each entry that is not a granted fine permission.
     */
    internal var mPois: List<PoiListDto> = mutableListOf()

    /**
     * The first camera target, used once in onMapReady at zoom 5.5 with no animation.
     */
    internal var latitude: Double = 52.078677
    internal var longitude: Double = 19.150098

    /**
     * The last GPS fix. It is set together with isMyLocationAvailable, so the !! in the centre
     * button runs only after a fix has arrived.
     */
    private var myLatitude: Double? = null
    private var myLongitude: Double? = null
    /**
     * While true, each fix recentres the camera. It is cleared by a map tap, a marker tap, a POI
     * selection, a cancelled camera move, a back press and a disabled provider, and each of these
     * also resets the icon to ic_map_current_pos.
     */
    internal var followCurrentPosition = false

    private var isMyLocationAvailable: Boolean = false

    /**
     * Links each marker to its POI. The observer searches it in reverse by PoiListDto equality, so
     * with equal POIs the first pair found wins.
     */
    private val markerMap = mutableMapOf<Marker, PoiListDto>()
    /**
     * The marker whose details are shown. It is null while the panel is hidden.
     */
    private var clickedMarker: Marker? = null
    private var bottomNavigationVisible: Boolean = true
    private var callback: OnMapReadyCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ViewModel is scoped to the activity, so every fragment that asks the same activity
        // for PoiViewModel gets this instance and its selectedPoi. With no activity, creation
        // fails with an exception.
        val poiViewModel = activity?.let { ViewModelProviders.of(it).get(PoiViewModel::class.java) }
        if (poiViewModel != null) {
            model = poiViewModel
            // A non-empty markerMap means createMarkers has run, so googleMap is set before
            // centerOnPosition uses it. POIs with no marker are ignored.
            model.selectedPoi.observe(this, Observer { poi ->
                poi?.let {
                    if (markerMap.containsValue(it)) {
                        followCurrentPosition = false
                        requireView().currentPosition.setImageDrawable(
                            this.drawable(
                                R.drawable.ic_map_current_pos
                            )
                        )
                        centerOnPosition(it.latitude, it.longitude, 13f, true)
                        // Unhighlights the earlier marker only when it belongs to another POI.
                        // showDetails then highlights the new one.
                        if (clickedMarker != null && markerMap[clickedMarker!!] != it) {
                            highlightMarker(clickedMarker!!, false)
                        }
                        markerMap.toList().firstOrNull { pair ->
                            pair.second == it
                        }?.let { pair ->
                            showDetails(pair.first)
                        }
                    }
                }
            })
        } else throw Exception("Invalid Activity")
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_salons_map, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        salonsMapFragmentComponent.inject(this)
        activity?.let {
            // A new view starts with no details shown, so the tab bar is made visible again.
            it.findViewById<LinearLayout>(R.id.bottomTabBar)?.let { tabBar -> tabBar.visibility = View.VISIBLE }
        }
        initializeMap(savedInstanceState)
        setShowMoreInfoOnClickListener()
        setPoiCenterUserButtonOnClickListener()

        setSalonPosIconOnClickListener()

        setGotoAppIconOnClickListener()

        setOnPhoneLinkEmailClickListeners()
    }

    override fun onStart() {
        super.onStart()
        // If this returns null, locationManager stays null and no updates are requested.
        locationManager = ContextCompat.getSystemService(requireContext(), LocationManager::class.java)
        setLocationListener()
        // After a stop the map is already set up and onMapReady does not run again, so the new
        // listener is registered here, with the fine permission that GPS needs.
        if (::googleMap.isInitialized && ActivityCompat.checkSelfPermission(requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager?.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0f, locationListener)
        }
    }

    override fun onDestroyView() {
        // The map goes with the view, so a rebuilt view makes a new one.
        mMapView.onDestroy()
        super.onDestroyView()
    }

    override fun onStop() {
        // Runs before the listener is set to null, so the registered instance is the one removed.
        locationManager?.removeUpdates(locationListener)
        locationManager = null
        locationListener = null
        super.onStop()
    }

    private fun setLocationListener() {
        locationListener = object : LocationListener {
            // Every fix is stored, so the centre button can jump to it later even when following
            // is off.
            override fun onLocationChanged(location: Location?) {
                location?.let {
                    myLatitude = it.latitude
                    myLongitude = it.longitude
                    isMyLocationAvailable = true
                    if (followCurrentPosition) {
                        centerOnPosition(myLatitude!!, myLongitude!!, 13f, true)
                    }
                }
            }

            // Following stops and the location counts as unavailable, so the centre button does
            // nothing until a new fix arrives.
            override fun onProviderDisabled(provider: String?) {
                followCurrentPosition = false
                isMyLocationAvailable = false
                requireView().currentPosition?.let { currentPositionView ->
                    currentPositionView.setImageDrawable(
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_map_current_pos)
                    )
                }
            }

            override fun onProviderEnabled(provider: String?) {}

            override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
        }
    }

    /**
     * Returns true when it closed an open details panel, which consumes the back press, and false
     * when no panel was open.
     */
    fun hideDetailsOnBackPressed(): Boolean {
        if (!bottomNavigationVisible) {
            hideDetails()
            followCurrentPosition = false
            requireView().currentPosition.setImageDrawable(
                this.drawable(
                    R.drawable.ic_map_current_pos
                )
            )
            return true
        }
        return false
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            activity?.let {
                it.findViewById<ViewPager>(R.id.viewPager)?.setPadding(0, 0, 0, 0)
            }
            // Keeps the tab bar hidden while details are open, whatever state the page had when it
            // became visible.
            if (!bottomNavigationVisible) {
                activity?.let {
                    it.findViewById<LinearLayout>(R.id.bottomTabBar)?.visibility = View.GONE
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // createMarkers reads this list when the map is ready.
        mPois = (activity as SalonsActivity).pois
    }

    private fun setOnPhoneLinkEmailClickListeners() {
        // Each link uses the text on screen. showDetails shows these views only when the matching
        // field is non-empty.
        requireView().poiPhone.setOnClickListener {
            IntentLauncher.openDialer(requireContext(), requireView().poiPhone.text.toString())
        }
        requireView().poiEmail.setOnClickListener {
            IntentLauncher.sendEmail(requireContext(), requireView().poiEmail.text.toString())
        }
        requireView().poiDomain.setOnClickListener {
            IntentLauncher.openBrowser(requireContext(), requireView().poiDomain.text.toString())
        }
    }

    private fun setGotoAppIconOnClickListener() {
        requireView().gotoAppIcon.setOnClickListener {
            // A null clickedMarker finds no entry, so the icon does nothing with no selection.
            // Otherwise the selected POI's coordinates become the destination of the opened maps
            // address.
            markerMap[clickedMarker]?.let {
                IntentLauncher.openBrowser(
                    requireContext(),
                    ("http://maps.google.com/maps?daddr=${it.latitude},${it.longitude}")
                )
            }
        }
    }

    private fun setSalonPosIconOnClickListener() {
        requireView().salonPosIcon.setOnClickListener {
            // Stops following and animates to the selected POI at zoom 13. It does nothing with no
            // selection.
            markerMap[clickedMarker]?.let {
                followCurrentPosition = false
                requireView().currentPosition.setImageDrawable(
                    this.drawable(R.drawable.ic_map_current_pos)
                )
                centerOnPosition(it.latitude, it.longitude, 13f, true)
            }
        }
    }

    private fun setPoiCenterUserButtonOnClickListener() {
        requireView().poiCenterUserButton.setOnClickListener {
            // Starts as false, so a null locationManager or an exception counts as GPS off and
            // shows the dialog. With GPS on but no fix yet, the tap does nothing.
            var gpsEnabled = false
            try {
                gpsEnabled = locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false
            } catch (ex: Exception) {
            }
            if (!gpsEnabled) {
                showGpsDialog()
            }
            if (isMyLocationAvailable && gpsEnabled) {
                followCurrentPosition = true
                centerOnPosition(myLatitude!!, myLongitude!!, 13f, true)
                requireView().currentPosition.setImageDrawable(
                    this.drawable(R.drawable.ic_map_current_pos_active)
                )
            }
        }
    }

    private fun setShowMoreInfoOnClickListener() {
        requireView().showMoreInfo.setOnClickListener {
            // Toggles the opening hours. The caret points down while they are open and up while
            // closed, and showDetails always resets them to closed.
            if (requireView().openingHours.visibility == View.GONE) {
                requireView().openingHours.visibility = View.VISIBLE
                requireView().showMoreInfoCaret.setImageDrawable(
                    this.drawable(
                        R.drawable.ic_caret_down
                    )
                )
            } else {
                requireView().openingHours.visibility = View.GONE
                requireView().showMoreInfoCaret.setImageDrawable(
                    this.drawable(
                        R.drawable.ic_caret_up
                    )
                )
            }
        }
    }

    private fun initializeMap(savedInstanceState: Bundle?) {
        mMapView = requireView().mapView
        // MapView needs the fragment's lifecycle calls forwarded to it. It is created with the
        // saved state and resumed right away so the map renders; onDestroyView destroys it.
        mMapView.onCreate(savedInstanceState)
        mMapView.onResume()

        try {
            // An initialization failure is only printed, and map setup goes on.
            MapsInitializer.initialize(activity?.applicationContext)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        callback = object : OnMapReadyCallback {
            override fun onMapReady(map: GoogleMap) {
                googleMap = map
                // If the fragment is detached before the map is ready, nothing is set up, not even
                // the markers.
                context?.let { ctx ->
                    if (ActivityCompat.checkSelfPermission(
                            ctx,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(
                            ctx,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        requestPermissions(
                            arrayOf(
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                            ), PERMISSIONS_REQUEST_CODE
                        )
                    } else {
                        requireView().poiCenterUserButton.visibility = View.VISIBLE
                        // Zero minimum time and zero minimum distance mean every GPS fix is
                        // delivered to the listener. GPS needs the fine permission; with coarse
                        // alone no updates are asked for.
                        if (ActivityCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) ==
                            PackageManager.PERMISSION_GRANTED
                        ) {
                            locationManager?.requestLocationUpdates(
                                LocationManager.GPS_PROVIDER,
                                0,
                                0f,
                                locationListener
                            )
                        }
                        // Safe from a permission error here, because this branch runs only when
                        // fine or coarse is granted.
                        googleMap.isMyLocationEnabled = true
                    }
                    createMarkers(mPois)

                    // A tap on empty map closes the details and stops following.
                    googleMap.setOnMapClickListener {
                        hideDetails()
                        followCurrentPosition = false
                        requireView().currentPosition.setImageDrawable(
                            this@SalonsMapFragment.drawable(R.drawable.ic_map_current_pos)
                        )
                    }

                    // An interrupted camera move, such as a gesture during an animation, ends
                    // following.
                    googleMap.setOnCameraMoveCanceledListener {
                        followCurrentPosition = false
                        requireView().currentPosition.setImageDrawable(
                            this@SalonsMapFragment.drawable(R.drawable.ic_map_current_pos)
                        )
                    }
                    // The built-in toolbar and my-location button are hidden. poiCenterUserButton
                    // takes the place of the latter.
                    googleMap.uiSettings?.isMapToolbarEnabled = false
                    googleMap.uiSettings?.isMyLocationButtonEnabled = false
                    centerOnPosition(latitude, longitude, 5.5f, false)
                }
            }
        }
        callback?.let {
            mMapView.getMapAsync(it)
        }
    }

    /**
     * The builder sets only target and zoom, so bearing and tilt return to 0. Marker taps use zoom
     * 13 animated. The start view uses 5.5 with no animation.
     */
    internal fun centerOnPosition(latitude: Double, longitude: Double, zoom: Float, animate: Boolean) {
        val cameraPosition = CameraUpdateFactory.newCameraPosition(
            CameraPosition.Builder()
                .target(LatLng(latitude, longitude))
                .zoom(zoom)
                .build()
        )
        if (animate) googleMap.animateCamera(cameraPosition) else googleMap.moveCamera(cameraPosition)
    }

    internal fun createMarkers(poiList: List<PoiListDto>) {
        // Returning true consumes the tap, so the map's default marker behaviour does not run.
        // Tapping the selected marker again closes the panel. Tapping another recentres on it,
        // unhighlights the old one and opens the new one.
        googleMap.setOnMarkerClickListener { marker ->
            followCurrentPosition = false
            requireView().currentPosition.setImageDrawable(
                this.drawable(
                    R.drawable.ic_map_current_pos
                )
            )
            if (clickedMarker == marker) {
                hideDetails()
            } else {
                // The camera recentres only when the marker maps to a POI with both coordinates.
                // The panel still opens either way.
                if (markerMap[marker]?.latitude != null && markerMap[marker]?.longitude != null) {
                    centerOnPosition(markerMap[marker]?.latitude!!, markerMap[marker]?.longitude!!, 13f, true)
                }
                if (clickedMarker != null) {
                    highlightMarker(clickedMarker!!, false)
                }
                showDetails(marker)
            }
            true
        }
        // Each POI gets its own marker, even duplicates. A null from addMarker skips that POI, so
        // it can never be selected. Markers of a map discarded with an earlier view are dropped.
        markerMap.clear()
        poiList.forEach { poi ->
            val marker = createMarker(poi.latitude, poi.longitude)
            marker?.let {
                markerMap[it] = poi
            }
        }
    }

    /**
     * Marks the marker as selected, hides the tab bar and fills the panel. Phone, email and
     * website are hidden when null or empty. The centre button's bottom padding changes to the
     * small dimension, and hideDetails restores the large one.
     */
    private fun showDetails(marker: Marker) {
        activity?.let {
            it.findViewById<LinearLayout>(R.id.bottomTabBar)?.let { tabBar -> tabBar.visibility = View.GONE }
        }
        bottomNavigationVisible = false
        requireView().openingHours.visibility = View.GONE
        requireView().showMoreInfoCaret.setImageDrawable(
            this.drawable(
                R.drawable.ic_caret_up
            )
        )
        clickedMarker = marker
        highlightMarker(clickedMarker!!, true)
        // With no POI for the marker, the texts keep their old content and the panel's visibility
        // is left unchanged.
        markerMap[clickedMarker!!]?.let { poi ->
            requireView().poiName.text = poi.name
            requireView().poiAddress.text = poi.address
            requireView().poiPostCodeCity.text = getString(R.string.post_code_city, poi.postCode, poi.city)

            if (!poi.phone.isNullOrEmpty()) {
                requireView().poiPhone.visibility = View.VISIBLE
                requireView().poiPhone.text = poi.phone
            } else {
                requireView().poiPhone.visibility = View.GONE
            }

            if (!poi.email.isNullOrEmpty()) {
                requireView().poiEmail.visibility = View.VISIBLE
                requireView().poiEmail.text = poi.email
            } else {
                requireView().poiEmail.visibility = View.GONE
            }

            if (!poi.website.isNullOrEmpty()) {
                requireView().poiDomain.visibility = View.VISIBLE
                requireView().poiDomain.text = poi.website
            } else {
                requireView().poiDomain.visibility = View.GONE
            }

            requireView().poiInfo.visibility = View.VISIBLE
            requireView().showMoreInfo.visibility = View.VISIBLE
            requireView().openingHoursText.text = poi.openHours
            requireView().poiCenterUserButton.setPadding(
                0,
                0,
                0,
                this.dimen(R.dimen.curr_pos_bottom_padding_small).toInt()
            )
        }
    }

    /**
     * With no selected marker it still shows the tab bar, hides the panel and resets the padding.
     */
    internal fun hideDetails() {
        activity?.let {
            it.findViewById<LinearLayout>(R.id.bottomTabBar)?.let { tabBar -> tabBar.visibility = View.VISIBLE }
        }
        bottomNavigationVisible = true
        requireView().poiInfo.visibility = View.GONE
        requireView().showMoreInfo.visibility = View.GONE
        requireView().openingHours.visibility = View.GONE
        requireView().poiCenterUserButton.setPadding(
            0,
            0,
            0,
            this.dimen(R.dimen.curr_pos_bottom_padding_large).toInt()
        )
        clickedMarker?.let {
            highlightMarker(it, false)
            clickedMarker = null
        }
    }

    /**
     * Every marker starts with the plain icon at scale 1.0. A null result is skipped by
     * createMarkers.
     */
    private fun createMarker(latitude: Double, longitude: Double): Marker? {
        val latLng = LatLng(latitude, longitude)
        return googleMap.addMarker(
            MarkerOptions()
                .position(latLng)
                .icon(bitmapDescriptorFromVector(R.drawable.ic_map_marker, 1.0))
        )
    }

    /**
     * Draws the drawable into an ARGB_8888 bitmap of its intrinsic size, then scales it. For
     * example, a 48x64 drawable at scale 0.5 becomes 24x32, and at 1.0 it keeps its size.
     */
    private fun bitmapDescriptorFromVector(vectorResId: Int, scale: Double): BitmapDescriptor {
        val drawable = this.drawable(vectorResId)!!
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(
            Bitmap.createScaledBitmap(
                bitmap,
                (bitmap.width * scale).toInt(),
                (bitmap.height * scale).toInt(),
                false
            )
        )
    }

    private fun highlightMarker(marker: Marker, highlight: Boolean) {
        val drawableId = when (highlight) {
            true -> R.drawable.ic_map_marker_active
            else -> R.drawable.ic_map_marker
        }
        // An IllegalArgumentException from building or setting the icon is ignored, and the marker
        // keeps its current icon.
        try {
            marker.setIcon(bitmapDescriptorFromVector(drawableId, 1.0))
        } catch (exception: IllegalArgumentException) {
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The rebuilt view runs the permission and GPS checks again in onMapReady.
        reattachFragment()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only a granted fine permission shows the centre button and checks GPS. GPS off opens the
        // dialog, GPS on rebuilds the view so updates are requested. When the state can't be read,
        // neither happens.
        when (requestCode) {
            PERMISSIONS_REQUEST_CODE ->
                for (i in permissions.indices) {
                    if (permissions[i] == Manifest.permission.ACCESS_FINE_LOCATION &&
                        grantResults[i] == PackageManager.PERMISSION_GRANTED
                    ) {
                        requireView().poiCenterUserButton.visibility = View.VISIBLE
                        val gpsEnabled = try {
                            locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER)
                        } catch (ex: Exception) {
                        }
                        if (gpsEnabled == false) {
                            showGpsDialog()
                        } else if (gpsEnabled == true) reattachFragment()
                    } else mPois = (activity as SalonsActivity).pois
                }
        }
    }

    private fun showGpsDialog() {
        // Yes opens the system location settings, and the return lands in onActivityResult. No
        // just dismisses the dialog.
        AlertDialog.Builder(requireContext())
            .setMessage(
                Html.fromHtml(
                    "<font color='#232F66'>${this.string(R.string.gps_not_enabled)}</font>"
                )
            )
            .setPositiveButton(this.string(R.string.dialog_yes)) { _, _ ->
                startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), GPS_ENABLED_REQUEST_CODE)
            }
            .setNegativeButton(this.string(R.string.dialog_no), null)
            .show()
    }

    // Detaches and re-attaches this fragment so its view is rebuilt
    private fun reattachFragment() {
        // With no fragment manager nothing happens. The commit runs later, and then onDestroyView
        // destroys the MapView and onViewCreated builds a new map.
        fragmentManager?.beginTransaction()?.let {
            it.detach(this)
            it.attach(this)
            it.commit()
        }
    }
}
