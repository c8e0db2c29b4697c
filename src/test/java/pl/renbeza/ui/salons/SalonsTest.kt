/*
 * Drives the salons screen under Robolectric as a user reaches it: openSalons goes from the
 * launcher intent through the splash and news screens into SalonsActivity against the test
 * backend. The helpers then read shown texts, list rows and the map. Location comes from
 * Robolectric's shadowed LocationManager: grantLocation grants the permissions, setProviderEnabled
 * switches GPS on or off, and moveTo delivers a fix, so tests grant and open the screen before
 * they move. Most reads first wait for the pager adapter, the map callback or the list rows. Two
 * tests skip the screen and check calculateDistance and the list adapter's distance text directly.
 */
package pl.renbeza.ui.salons

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.provider.Settings
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import pl.renbeza.R
import pl.renbeza.TestBackend
import pl.renbeza.data.poi.response.PoiListDto
import pl.renbeza.lib.util.calculateDistance
import pl.renbeza.ui.SplashActivity
import pl.renbeza.ui.news.page.NewsActivity
import pl.renbeza.visibleTexts
import pl.renbeza.waitFor

/**
 * Salons list and map: each job from the app's start (launcher, news, the salons tab)
 * against the backend replacement, the position from Robolectric's location manager.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class SalonsTest {

    /**
     * The getter asks Robolectric for the application on each access.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Set by openSalons, so it may be read only after that call; it keeps the controller so a test
     * can take the same activity through pause, stop, restart and resume.
     */
    private lateinit var salons: ActivityController<SalonsActivity>

    /** Launcher, news screen, a tap on the salons tab: the salons screen as the user reaches it. */
    private fun openSalons(): SalonsActivity {
        // The splash and every later screen talk to this backend, so it starts first.
        TestBackend.start()
        // The intent matches what the launcher sends, so the splash runs its normal start path.
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName("pl.renbeza", SplashActivity::class.java.name)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        // The news screen is built from the intent the splash started, as in the real flow.
        val news = Robolectric.buildActivity(NewsActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        news.findViewById<View>(R.id.tabButtonSalons).performClick()
        val next = shadowOf(news).nextStartedActivity
        // The salons tab must start SalonsActivity; that started intent is reused to build the
        // screen.
        assertEquals(SalonsActivity::class.java.name, next.component!!.className)
        // visible() attaches the window, which isShown checks and clicks need.
        return Robolectric.buildActivity(SalonsActivity::class.java, next).setup().visible().also { salons = it }.get()
    }

    private fun grantLocation() = shadowOf(app).grantPermissions(
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    private fun locationManager(activity: SalonsActivity) = activity.getSystemService(LocationManager::class.java)

    private fun moveTo(activity: SalonsActivity, latitude: Double, longitude: Double) {
        // The fix is delivered to the listeners registered with the shadowed manager, stamped with
        // the current time.
        shadowOf(locationManager(activity)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            time = System.currentTimeMillis()
        })
        // The condition is already met, so waitFor is called here only for the work it does before
        // checking.
        waitFor { true }
    }

    private fun loaded(activity: SalonsActivity): SalonsActivity {
        // The pager adapter serves as the sign that the salons have loaded.
        waitFor { activity.findViewById<ViewPager>(R.id.viewPager).adapter != null }
        return activity
    }

    private fun mapOf(activity: SalonsActivity): GoogleMap {
        var map: GoogleMap? = null
        // The map arrives only through the async callback, which stores it for the wait below.
        activity.findViewById<MapView>(R.id.mapView).getMapAsync { map = it }
        waitFor { map != null }
        return map!!
    }

    /** The list's rows as shown: name, distance when shown, address, postcode and city. */
    private fun rows(activity: SalonsActivity): List<List<String>> {
        val list = activity.findViewById<RecyclerView>(R.id.salonsRecyclerView)
        // Waits until every adapter item has a child view; the tall h1000dp screen from the class
        // config gives room for all rows.
        waitFor { list.childCount == list.adapter!!.itemCount }
        return (0 until list.childCount).map { visibleTexts(list.getChildAt(it)) }
    }

    private fun text(activity: SalonsActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * isShown is false when the view or any ancestor is hidden, so it reflects what the user sees.
     */
    private fun shown(activity: SalonsActivity, id: Int) = activity.findViewById<View>(id).isShown

    @Test
    fun salonsTabLoadsTheSalonsOnceForTheMapAndListTabs() {
        val activity = loaded(openSalons())
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("Mapa", "Lista salonów"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertTrue(tabs.isShown)
        assertFalse(shown(activity, R.id.progressBar))
        assertFalse(shown(activity, R.id.poiErrorView))
        // The test backend serves four salons.
        assertEquals(4, activity.pois.size)
        // Both pages draw the one list the activity loaded.
        val map = activity.supportFragmentManager.fragments.filterIsInstance<SalonsMapFragment>().single()
        // assertSame checks the list instance, not only its content: the map page holds the very
        // list the activity loaded.
        assertSame(activity.pois, map.mPois)
        tabs.getTabAt(1)!!.select()
        assertEquals(4, rows(activity).size)
    }

    @Test
    fun salonsLoadErrorShowsTheErrorText() {
        // The base URL is kept so the finally block can restore it.
        val api = TestBackend.start().baseUrl
        // The salons request goes to a path the backend does not serve, so the load fails.
        System.setProperty("renbeza.api", api + "missing/")
        try {
            val activity = openSalons()
            waitFor { shown(activity, R.id.poiErrorView) }
            assertEquals(app.getString(R.string.no_data_check_connection), text(activity, R.id.poiErrorView))
            assertFalse(shown(activity, R.id.tabLayout))
            assertFalse(shown(activity, R.id.progressBar))
        } finally {
            // Restoring the property in finally keeps later tests on the working backend even when
            // an assert fails.
            System.setProperty("renbeza.api", api)
        }
    }

    @Test
    fun listSearchesByNameSortsByDistanceOnceLocatedAndOpensARowOnTheMap() {
        // The permissions are granted before the screen opens.
        grantLocation()
        val activity = loaded(openSalons())
        shadowOf(locationManager(activity)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        tabs.getTabAt(1)!!.select()
        // Waits until the pager has switched to the list page.
        waitFor { activity.findViewById<ViewPager>(R.id.viewPager).currentItem == 1 }

        // No location yet: by name, no distances.
        assertEquals(listOf(
            listOf("Salon Gdańsk Długa", "ul. Długa 45", "80-831 Gdańsk"),
            listOf("Salon Kraków Floriańska", "ul. Floriańska 15", "31-019 Kraków"),
            listOf("Salon Poznań Półwiejska", "ul. Półwiejska 32", "61-888 Poznań"),
            listOf("Salon Warszawa Nowy Świat", "ul. Nowy Świat 22", "00-373 Warszawa")
        ), rows(activity))

        val search = activity.findViewById<EditText>(R.id.poiListSearch)
        // The search ignores case, also for Polish letters: "kRAKÓW" finds Kraków.
        search.setText("kRAKÓW")
        assertEquals(listOf("Salon Kraków Floriańska"), rows(activity).map { it[0] })
        // An empty search brings back the full list.
        search.setText("")

        // About 111 m north of the Kraków salon: nearest first, each with its distance.
        moveTo(activity, 50.0637, 19.9395)
        // Distances of 1000 m or more are shown in whole kilometres.
        assertEquals(listOf(
            listOf("Salon Kraków Floriańska", "111 m"),
            listOf("Salon Warszawa Nowy Świat", "252 km"),
            listOf("Salon Poznań Półwiejska", "333 km"),
            listOf("Salon Gdańsk Długa", "484 km")
        ), rows(activity).map { it.take(2) })

        // A row opens that salon on the map.
        activity.findViewById<RecyclerView>(R.id.salonsRecyclerView).getChildAt(1).performClick()
        waitFor { activity.findViewById<ViewPager>(R.id.viewPager).currentItem == 0 }
        assertTrue(shown(activity, R.id.poiInfo))
        assertEquals("Salon Warszawa Nowy Świat", text(activity, R.id.poiName))
        // The camera moves to that salon's coordinates.
        assertEquals(LatLng(52.2319, 21.0183), mapOf(activity).cameraPosition.target)
    }

    @Test
    fun mapMarkerOpensTheDetailsPanelAndMyPositionFollowsTheLocation() {
        grantLocation()
        val activity = loaded(openSalons())
        shadowOf(locationManager(activity)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val map = mapOf(activity)
        // Markers are added only after the map is ready, so this waits for them.
        waitFor { map.markers.isNotEmpty() }
        // One marker per salon, at its position.
        assertEquals(activity.pois.map { LatLng(it.latitude, it.longitude) }, map.markers.map { it.position })
        // single fails unless exactly one marker has that position.
        fun marker(latitude: Double, longitude: Double): Marker = map.markers.single { it.position == LatLng(latitude, longitude) }
        val warszawa = marker(52.2319, 21.0183)

        map.performMarkerClick(warszawa)
        assertEquals(warszawa.position, map.cameraPosition.target)
        // A marker tap zooms to level 13.
        assertEquals(13f, map.cameraPosition.zoom)
        // The bottom tab bar is hidden while the details panel is open.
        assertFalse(shown(activity, R.id.bottomTabBar))
        // The panel shows name, street, postcode with city, phone, email and website in this
        // order.
        assertEquals(listOf("Salon Warszawa Nowy Świat", "ul. Nowy Świat 22", "00-373 Warszawa", "221234567",
            "warszawa@example.pl", "www.example.pl/salony/warszawa"),
            visibleTexts(activity.findViewById(R.id.poiInfo)).take(6))

        val started = shadowOf(activity)
        activity.findViewById<View>(R.id.poiPhone).performClick()
        // The phone opens the dialer with a tel: URI.
        started.nextStartedActivity.let { assertEquals(Intent.ACTION_DIAL, it.action); assertEquals("tel:221234567", it.dataString) }
        activity.findViewById<View>(R.id.poiEmail).performClick()
        // The started intent carries the send intent under EXTRA_INTENT, so the address is read
        // from that inner intent.
        started.nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.let {
            assertEquals(Intent.ACTION_SEND, it.action)
            assertEquals(listOf("warszawa@example.pl"), it.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        }
        activity.findViewById<View>(R.id.poiDomain).performClick()
        started.nextStartedActivity.let { assertEquals(Intent.ACTION_VIEW, it.action); assertEquals("http://www.example.pl/salony/warszawa", it.dataString) }
        activity.findViewById<View>(R.id.gotoAppIcon).performClick()
        // The navigation link passes the salon's coordinates as the daddr parameter.
        assertEquals("http://maps.google.com/maps?daddr=52.2319,21.0183", started.nextStartedActivity.dataString)

        assertFalse(shown(activity, R.id.openingHours))
        // Each tap on the more-info view toggles the opening hours.
        activity.findViewById<View>(R.id.showMoreInfo).performClick()
        assertEquals("Pn–Pt: 9:00–20:00\nSob: 9:00–15:00\nNd: nieczynne", text(activity, R.id.openingHoursText))
        assertTrue(shown(activity, R.id.openingHours))
        activity.findViewById<View>(R.id.showMoreInfo).performClick()
        assertFalse(shown(activity, R.id.openingHours))

        // A second tap on the same marker closes the panel; a map tap closes another one.
        map.performMarkerClick(warszawa)
        assertFalse(shown(activity, R.id.poiInfo))
        assertTrue(shown(activity, R.id.bottomTabBar))
        // The Gdańsk salon has no email or website, so those rows are hidden.
        map.performMarkerClick(marker(54.3485, 18.652))
        assertEquals(listOf("Salon Gdańsk Długa", "ul. Długa 45", "80-831 Gdańsk", "587654321"),
            visibleTexts(activity.findViewById(R.id.poiInfo)).take(4))
        assertFalse(shown(activity, R.id.poiEmail))
        assertFalse(shown(activity, R.id.poiDomain))
        // A tap on the map away from the markers closes the panel.
        map.performMapClick(LatLng(51.0, 17.0))
        assertFalse(shown(activity, R.id.poiInfo))

        // "My position" centres on the location and follows it.
        assertTrue(shown(activity, R.id.poiCenterUserButton))
        moveTo(activity, 51.1079, 17.0385)
        activity.findViewById<View>(R.id.poiCenterUserButton).performClick()
        assertEquals(LatLng(51.1079, 17.0385), map.cameraPosition.target)
        moveTo(activity, 51.2, 17.1)
        // After one tap on the button, later fixes move the camera without another tap.
        assertEquals(LatLng(51.2, 17.1), map.cameraPosition.target)
        // and still follows it after the app has been in the background
        salons.pause().stop().restart().resume()
        moveTo(activity, 51.3, 17.2)
        assertEquals(LatLng(51.3, 17.2), map.cameraPosition.target)

        // With location off it asks to turn it on, and "yes" opens the location settings.
        shadowOf(locationManager(activity)).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        activity.findViewById<View>(R.id.poiCenterUserButton).performClick()
        // The dialog is looked up from Robolectric's record of the most recently shown dialog.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(app.getString(R.string.gps_not_enabled), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Lets the click's work run before the started intent is read.
        waitFor { true }
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started.nextStartedActivity.action)
    }

    @Test
    fun calculateDistanceGivesMetresOnTheEarthsSurface() {
        // Identical points give exactly zero, with no tolerance.
        assertEquals(0.0, calculateDistance(LatLng(52.2319, 21.0183), LatLng(52.2319, 21.0183)), 0.0)
        // One degree of latitude, and one of longitude on the equator: 6371 km * pi / 180.
        assertEquals(111_195.0, calculateDistance(LatLng(50.0, 19.0), LatLng(51.0, 19.0)), 1.0)
        assertEquals(111_195.0, calculateDistance(LatLng(0.0, 19.0), LatLng(0.0, 20.0)), 1.0)
        // Warszawa - Kraków salons, either way round.
        assertEquals(252_662.0, calculateDistance(LatLng(52.2319, 21.0183), LatLng(50.0627, 19.9395)), 1.0)
        assertEquals(252_662.0, calculateDistance(LatLng(50.0627, 19.9395), LatLng(52.2319, 21.0183)), 1.0)
    }

    @Test
    fun listRowShowsTheDistanceInMetresBelow1000AndInWholeKilometresFrom1000() {
        // Only the distance changes between calls; the other fields stay fixed.
        fun poi(distance: Int?) = PoiListDto(1, "Salon", "ul. Długa 1", 50.0, 19.0, null, null, "Kraków", "31-019",
            null, "", distance)
        val adapter = SalonsListAdapter(listOf())
        // The holder is inflated inside a themed parent so the row layout can resolve its theme
        // attributes.
        val holder = adapter.onCreateViewHolder(FrameLayout(ContextThemeWrapper(app, R.style.AppTheme)), 0)
        fun distanceText(distance: Int?, known: Boolean = true): String? {
            // known tells the adapter whether the user's location is known.
            adapter.loadData(listOf(poi(distance)), known)
            adapter.onBindViewHolder(holder, 0)
            // null means the distance view was not visible.
            return if (holder.distance.visibility == View.VISIBLE) holder.distance.text.toString() else null
        }
        assertEquals("0 m", distanceText(0))
        assertEquals("999 m", distanceText(999))
        // From 1000 m the remainder is dropped: 1999 m gives 1 km and 252,446 m gives 252 km.
        assertEquals("1 km", distanceText(1000))
        assertEquals("1 km", distanceText(1999))
        assertEquals("252 km", distanceText(252_446))
        // A salon without a distance keeps an empty text; without a location no distance is shown.
        assertEquals("", distanceText(null))
        assertEquals(null, distanceText(999, known = false))
    }

    @Test
    fun searchMatchesAnyPartOfTheNameAndKeepsTheDistanceOrder() {
        grantLocation()
        val activity = loaded(openSalons())
        shadowOf(locationManager(activity)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        moveTo(activity, 50.0637, 19.9395)
        val search = activity.findViewById<EditText>(R.id.poiListSearch)
        // "SKA" matches "Floriańska" and "Półwiejska" anywhere in the name and in any case, but
        // neither Warszawa nor Gdańsk.
        search.setText("SKA")
        assertEquals(listOf(listOf("Salon Kraków Floriańska", "111 m"), listOf("Salon Poznań Półwiejska", "333 km")),
            rows(activity).map { it.take(2) })
        search.setText("Łódź")
        // A search without a match leaves the list empty.
        assertEquals(0, rows(activity).size)
        search.setText("")
        // Clearing the search brings every salon back, still nearest first.
        assertEquals(listOf("Salon Kraków Floriańska", "Salon Warszawa Nowy Świat", "Salon Poznań Półwiejska",
            "Salon Gdańsk Długa"), rows(activity).map { it[0] })
    }

    @Test
    fun coarseLocationAloneAsksGpsForNoUpdates() {
        // Only the coarse permission is granted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        val activity = loaded(openSalons())
        shadowOf(locationManager(activity)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // Waits for the map, so it has had its chance to ask for location updates.
        mapOf(activity)
        // GPS needs the fine permission, which neither the list nor the map has here
        assertEquals(0, shadowOf(locationManager(activity)).getLocationUpdateListeners().size)
    }

    @Test
    fun listAsksForTheLocationAfterAGrantOnlyWhenGpsIsOn() {
        val activity = loaded(openSalons())
        val locations = shadowOf(locationManager(activity))
        val list = activity.supportFragmentManager.fragments.filterIsInstance<SalonsListFragment>().single()
        // Calls the list fragment's permission callback directly with request code 1, as if the
        // user had just granted access.
        val granted = { list.onRequestPermissionsResult(1, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            intArrayOf(PackageManager.PERMISSION_GRANTED)) }
        // Without the permission nothing asks for the location.
        assertEquals(0, locations.getLocationUpdateListeners().size)
        grantLocation()
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        // A grant while GPS is off registers no listener.
        granted()
        assertEquals(0, locations.getLocationUpdateListeners().size)
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        granted()
        // With GPS on, the same grant registers exactly one listener.
        assertEquals(1, locations.getLocationUpdateListeners().size)
        activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        moveTo(activity, 50.0637, 19.9395)
        // The fix reaches the list through that listener, which then sorts the rows by distance.
        assertEquals(listOf("Salon Kraków Floriańska", "111 m"), rows(activity)[0].take(2))
    }
}
