/*
 * Shows the points of a serialized MapData as markers on a Google map and hands a tapped marker to
 * an external maps app through a geo URI. start stores the data under MAP_DATA, and onCreate reads
 * it back and requests the map asynchronously. onMapReady then places the markers and registers
 * the click listener. The URL opener's toast messages slide in and out against the layout root.
 */
package com.landanor.RitchieBros.map

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.RelativeRootBinding
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.util.ToastHelper
import com.landanor.RitchieBros.util.ToastNotificationBuilder
import com.landanor.RitchieBros.util.UrlOpener
import app.map.MapData
import java.net.URLEncoder

class GoogleMapsActivity
  : AppCompatActivity(), OnMapReadyCallback, GoogleMap.OnMarkerClickListener, ToastNotificationBuilder.ToastAnchor {

  private var googleMap: GoogleMap? = null

  // Applied once, after all markers are placed; the first point only recentres the camera and
  // keeps its zoom.
  private val zoomLevel = 2.0f

  private lateinit var binding: RelativeRootBinding

  private var mapData: MapData? = null

  // Receives this activity as its ToastAnchor, which is why animateIn and animateOut are
  // overridden here.
  private val navigator = ToastNotificationBuilder(this)

  override fun animateIn(view: View) {
    ToastHelper.animateIn(this, view, binding.root)
  }

  override fun animateOut(view: View) {
    ToastHelper.animateOut(this, view, binding.root)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Android 13 added the typed overload. Older versions use a safe cast, so a missing or
    // mismatched extra leaves mapData null and no markers are drawn.
    mapData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      intent.getSerializableExtra("MAP_DATA", MapData::class.java)
    } else {
      intent.getSerializableExtra("MAP_DATA") as? MapData
    }
    navigator.attach(this)
    binding = RelativeRootBinding.inflate(layoutInflater)
    val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment
    mapFragment?.getMapAsync(this)
    setContentView(binding.root)
  }

  override fun onMapReady(googleMap: GoogleMap) {
    this.googleMap = googleMap
    // Every point gets a marker, with a null title becoming an empty string. For three points, all
    // three are drawn, but only points[0] opens its info window and centres the camera.
    mapData?.points?.forEachIndexed { index, point ->
      val queueLatLng = LatLng(point.latitude, point.longitude)
      val queueMarkerOption = MarkerOptions()
        .position(queueLatLng)
        .anchor(0.5f, 0.5f)
        .snippet(point.title ?: "")
        .title(point.title ?: "")
      val queueMarker: Marker? = googleMap.addMarker(queueMarkerOption)
      if (index == 0) {
        queueMarker?.showInfoWindow()
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(queueLatLng))
      }
    }
    // This runs after the loop, so the zoom is applied even when there are no points.
    googleMap.animateCamera(CameraUpdateFactory.zoomTo(zoomLevel))
    googleMap.setOnMarkerClickListener(this)
  }

  override fun onMarkerClick(marker: Marker): Boolean {
    // Latitude 49.2, longitude -123.1 and title "Yard A" give geo:0,0?q=49.2,-123.1(Yard+A);
    // URLEncoder turns the space into a plus sign.
    val geoUriString = String.format(
      "geo:0,0?q=%s,%s(%s)",
      marker.position.latitude,
      marker.position.longitude,
      URLEncoder.encode(marker.title, "utf-8")
    )
    val gmmIntentUri = Uri.parse(geoUriString)
    UrlOpener.openUrlWithFallback(this, gmmIntentUri, navigator)
    // Returning false keeps the map's default click handling, which shows the info window and
    // moves the camera, alongside the external launch.
    return false
  }

  companion object {
    /**
     * Uses the same MAP_DATA key that onCreate reads. MapData goes through the Serializable
     * putExtra overload.
     */
    fun start(context: Context, mapData: MapData) {
      val intent = Intent(context, GoogleMapsActivity::class.java)
      intent.putExtra("MAP_DATA", mapData)
      context.startActivity(intent)
    }
  }
}
