/*
 * Runs a drawing screen that inflates a data-binding layout, hands itself and its drawing view to
 * that layout, and wires the eraser and brush buttons, the options menu and a back-press dialog.
 * Saving and sharing both capture the drawing container into a bitmap and pass it to the drawing
 * view's saveImage. Saving runs in a coroutine and then loads an interstitial ad, which is shown
 * as soon as it loads. A background image is picked from the gallery and returns through
 * onActivityResult. The binding exists only between onCreateView and onDestroyView, so every
 * requireBinding call must fall inside that window.
 */
package com.renvoro.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BasicGridItem
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.bottomsheets.gridItems
import com.afollestad.materialdialogs.color.colorChooser
import com.afollestad.materialdialogs.list.listItems
import com.renvoro.R
import com.renvoro.activity.SplashActivity
import com.renvoro.databinding.CanvasFragmentBinding
import com.renvoro.util.AppUtils.showSnackbar
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The main app screen with a drawing view.
 */
class MainFragment : Fragment() {

    /**
     * Binding for the fragment.
     */
    private var binding: CanvasFragmentBinding? = null
    /**
     * Written only by the two ad load callbacks: it is set to null on failure and to the loaded ad
     * on success, and the ad is shown at once rather than kept for later.
     */
    private var interstitialAd: InterstitialAd? = null

    /**
     * Returns the binding (not null).
     */
    private val requireBinding: CanvasFragmentBinding
        get() = binding!!

    /**
     * Chosen brush color.
     */
    private var brushColor: Int = Color.BLACK

    /**
     * Returns the info, whether the read permission for the external storage has been granted.
     */
    private val hasReadPermission: Boolean
        get() {
            // Only the read permission is checked, so saving goes ahead once read is granted, even
            // though requestReadPermission asks for write as well.
            val permissionState = ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            return permissionState == PackageManager.PERMISSION_GRANTED
        }

    /**
     * Handles a back press..
     */
    private fun setupBackPressHandler() {
        // Registering with viewLifecycleOwner removes the callback when the view is destroyed, and
        // the callback starts enabled, so every back press opens the exit dialog.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Both dialog buttons leave the screen by disabling this callback and calling
                    // onBackPressed again, so the press falls through to the next handler instead
                    // of reopening this dialog.
                    val materialDialog =
                        MaterialDialog(requireContext(), BottomSheet(LayoutMode.WRAP_CONTENT))
                    materialDialog.title(R.string.dialog_exit)
                    materialDialog.message(R.string.dialog_exit_message)
                    materialDialog.positiveButton(R.string.option_save_drawing) {
                        saveDrawing()
                        // saveDrawing only starts the save in a coroutine, or asks for permission,
                        // so leaving waits 1500 ms. The screen is left even when a permission
                        // request was shown instead of saving. The wait is cancelled if the view
                        // is destroyed first.
                        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                            delay(1500)
                            // The isEnabled check keeps the screen from being left twice when the
                            // callback was already disabled by the time the delay ends.
                            if (isEnabled) {
                                @Suppress("AssignedValueIsNeverRead")
                                isEnabled = false
                                requireActivity().onBackPressed()
                            }
                        }

                    }
                    // Leaves without saving, so the drawing is dropped.
                    materialDialog.negativeButton(R.string.dialog_exit_confirmation) {
                        if (isEnabled) {
                            @Suppress("AssignedValueIsNeverRead")
                            isEnabled = false
                            requireActivity().onBackPressed()
                        }
                    }
                    materialDialog.show()
                }
            })
    }

    /**
     * Opens the gallery to choose a background image.
     */
    private fun openGallery() {
        try {
            val galleryIntent = Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            )
            // Request code 2 is the value onActivityResult matches to recognise the picked image.
            startActivityForResult(galleryIntent, 2)
        } catch (e: Exception) {
            // Any failure to start the picker, such as no app handling ACTION_PICK, ends in a
            // snackbar instead of a crash.
            showSnackbar(requireView(), getString(R.string.gallery_not_available))
        }
    }

    /**
     * Requests the read permission for the external storage.
     */
    private fun requestReadPermission() {
        // Request code 1 asks for both the read and write storage permissions in one system
        // prompt.
        ActivityCompat.requestPermissions(
            requireActivity(),
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ),
            1
        )
    }

    /**
     * Saves the drawing and then loads and shows an interstitial ad.
     */
    private fun saveBitmap() {
        // The lifecycleScope coroutine runs on the main thread and is cancelled when the view is
        // destroyed, so a save started just before leaving may not finish.
        viewLifecycleOwner.lifecycleScope.launch {
            val drawingView = requireBinding.drawingView
            val flDrawingViewContainer =
                requireView().findViewById<FrameLayout>(R.id.flDrawingViewContainer)
            // The whole container is captured, not the drawing view alone.
            val bitmap = drawingView.captureView(flDrawingViewContainer)

            drawingView.saveImage(bitmap)
            // The snackbar appears as soon as saveImage returns, and the ad load below starts
            // after it.
            showSnackbar(requireView(), getString(R.string.drawing_saved))
            val interstitialAdLoadCallback =
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        interstitialAd = null
                    }

                    override fun onAdLoaded(ad: InterstitialAd) {
                        interstitialAd = ad
                        if (interstitialAd != null) {
                            interstitialAd!!.show(activity)
                        }
                    }
                }
            val adRequest = AdRequest.Builder().build()
            // A new ad is requested after every save, and the callback shows it the moment it
            // loads.
            InterstitialAd.load(
                activity,
                SplashActivity.interstitialAdUnitId,
                adRequest,
                interstitialAdLoadCallback
            )
        }
    }

    /**
     * Saves the drawing if the read permission has been granted, otherwise requests it.
     */
    private fun saveDrawing() {
        // Both the save menu item and the exit dialog go through this gate, so without permission
        // neither of them saves.
        if (hasReadPermission) {
            saveBitmap()
        } else {
            requestReadPermission()
        }
    }

    /**
     * Shows the brush size dialog.
     */
    private fun showBrushSizeDialog(isEraser: Boolean) {
        // The order of these items sets the index mapping used below: 0 is 5f, 1 is 10f and 2 is
        // 20f.
        val brushDrawables: Array<BasicGridItem> = arrayOf(
            BasicGridItem(R.drawable.brush_small, getString(R.string.brush_small)),
            BasicGridItem(R.drawable.brush_medium, getString(R.string.brush_medium)),
            BasicGridItem(R.drawable.brush_large, getString(R.string.brush_large))
        )
        val brushDrawablesList = brushDrawables.asList()
        MaterialDialog(requireContext(), BottomSheet(LayoutMode.WRAP_CONTENT))
            .show {
                title(if (isEraser) R.string.dialog_choose_eraser_size else R.string.dialog_choose_brush_size)
                // isEraser changes only the title, because the chosen size is applied to the
                // drawing view in both cases.
                gridItems(brushDrawablesList) { _, index, _ ->
                    when (index) {
                        0 -> requireBinding.drawingView.setBrushSize(5.0f)
                        1 -> requireBinding.drawingView.setBrushSize(10.0f)
                        2 -> requireBinding.drawingView.setBrushSize(20.0f)
                    }
                }
            }
    }

    /**
     * Destroys the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding keeps the fragment from holding the destroyed views, and any later
        // requireBinding call throws.
        binding = null
    }

    /**
     * Handles menus clicks.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The save goes through the same permission gate as the exit dialog.
            R.id.option_save_drawing -> saveDrawing()
            R.id.option_settings -> {
                findNavController().navigate(R.id.settingsActivity)
            }
        }
        // The super result is returned even when an item was handled here.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Initializes the brush size button.
     */
    fun initBrushSizeButton() {
        // Because onCreateView calls this after initEraserButton, the brush color replaces the
        // eraser's white, so the screen starts in brush mode in black.
        requireBinding.drawingView.brushColor = brushColor
        requireBinding.toolButton3.setOnLongClickListener(object :
            View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                showBrushSizeDialog(false)
                // A long press switches back from eraser mode by restoring the stored brush color,
                // and it does so right away, without waiting for a size to be picked.
                requireBinding.drawingView.brushColor = brushColor
                return true
            }
        })
    }

    /**
     * Shows the color picker.
     */
    fun showColorPicker() {
        // There are twelve presets, eight platform colors and four app colors read through the
        // single-argument getColor.
        val colors = intArrayOf(
            Color.BLACK,
            Color.RED,
            Color.BLUE,
            Color.GREEN,
            Color.YELLOW,
            Color.MAGENTA,
            Color.GRAY,
            Color.CYAN,
            resources.getColor(R.color.beige),
            resources.getColor(R.color.orange),
            resources.getColor(R.color.greenLight),
            resources.getColor(R.color.purpleBlue),
        )
        MaterialDialog(requireContext(), BottomSheet(LayoutMode.WRAP_CONTENT)).show {
            title(R.string.dialog_choose_color)
            // Custom ARGB and the alpha selector let the user choose any color, including a
            // translucent one.
            colorChooser(
                colors = colors,
                allowCustomArgb = true,
                showAlphaSelector = true
            ) { _, color ->
                // Use the color
                brushColor = color
                requireBinding.drawingView.brushColor = brushColor
            }
            positiveButton(R.string.dialog_select)
            negativeButton(R.string.dialog_negative)
        }
    }

    /**
     * Initializes the eraser button.
     */
    fun initEraserButton() {
        // The eraser works by painting white, so erasing over a background image shows white
        // rather than the image.
        requireBinding.drawingView.brushColor = Color.WHITE
        requireBinding.toolButton5.setOnLongClickListener(object :
            View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                showBrushSizeDialog(true)
                requireBinding.drawingView.brushColor = Color.WHITE
                return true
            }
        })
    }

    /**
     * Shows the background image dialog.
     */
    fun showBackgroundImageDialog() {
        // Index 0 adds a background image and index 1 clears it, and the handler below depends on
        // this order.
        val items = arrayOf(
            getString(R.string.background_image_add),
            getString(R.string.background_image_clear)
        )
        val itemsList = items.asList()
        MaterialDialog(requireContext(), BottomSheet(LayoutMode.WRAP_CONTENT)).show {
            title(R.string.dialog_background_image)
            listItems(
                items = itemsList
            ) { _, index, _ ->
                when (index) {
                    0 -> {
                        // Without permission, the request prompt is shown and the gallery is not
                        // opened.
                        if (hasReadPermission) {
                            openGallery()
                        } else {
                            requestReadPermission()
                        }
                    }

                    1 -> {
                        // Setting a null URI clears the background image.
                        requireBinding.backgroundImage.setImageURI(null)
                    }

                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Scrolls to either the left or right end of the tools scroll view.
     */
    fun scrollToEdge(direction: Int) {
        // Direction 0 scrolls right, hides toolButton7 and shows toolButton6, and direction 1 does
        // the reverse; any other value does nothing.
        when (direction) {
            0 -> {
                //RIGHT
                requireBinding.toolsScroll.fullScroll(View.FOCUS_RIGHT)
                requireBinding.toolButton7.visibility = View.INVISIBLE
                requireBinding.toolButton6.visibility = View.VISIBLE
            }

            1 -> {
                //LEFT
                requireBinding.toolsScroll.fullScroll(View.FOCUS_LEFT)
                requireBinding.toolButton6.visibility = View.INVISIBLE
                requireBinding.toolButton7.visibility = View.VISIBLE
            }

            else -> {}
        }
    }

    /** Handle the result of the startActivityForResult() if opening the gallery for the image.*/
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick returns a result other than RESULT_OK, which this check ignores
        // silently.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2) {
                try {
                    // A null data Intent or a null Uri shows the error snackbar.
                    if (data?.data != null) {
                        // An exception thrown while loading the image is caught below, printed,
                        // and reported with the same snackbar.
                        requireBinding.backgroundImage.setImageURI(data.data)
                    } else {
                        showSnackbar(requireView(), getString(R.string.error_parsing))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    showSnackbar(requireView(), getString(R.string.error_parsing))
                }
            }
        }
    }

    /**
     * Save bitmap and share the drawing.
     */
    fun shareDrawing() {
        // Unlike saveBitmap, this runs synchronously on the calling thread and does not check
        // permission first.
        val drawingView = requireBinding.drawingView
        val flDrawingViewContainer =
            requireView().findViewById<FrameLayout>(R.id.flDrawingViewContainer)
        val bitmap = drawingView.captureView(flDrawingViewContainer)

        drawingView.saveImage(bitmap)
        val shareIntent = Intent()
        shareIntent.setAction(Intent.ACTION_SEND)
        shareIntent.setType("image/jpeg")
        // The stream URI comes from drawingView.result, which is read after saveImage returns.
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(drawingView.result))
        // Assigning flags replaces any earlier flags with the read grant alone.
        shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        startActivity(
            Intent.createChooser(
                shareIntent,
                getString(R.string.share_drawing)
            )
        )
    }

    /**
     * The menu is inflated only because onCreateView calls setHasOptionsMenu(true).
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_canvas, menu)
    }

    /**
     * Creates the view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The binding must be assigned before the helpers below run, because each of them goes
        // through requireBinding.
        binding = CanvasFragmentBinding.inflate(inflater, container, false)
        // Setting the lifecycle owner lets data binding observe LiveData in the layout.
        requireBinding.lifecycleOwner = this
        // These calls give the layout's binding variables access to this fragment and its drawing
        // view.
        requireBinding.setFragment(this)
        requireBinding.setDrawingView(requireBinding.drawingView)

        initEraserButton()
        initBrushSizeButton()
        setHasOptionsMenu(true)
        setupBackPressHandler()
        // A separate ad load runs each time the view is created, and it too shows the ad as soon
        // as it loads.
        val interstitialAdLoadCallback =
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    interstitialAd = null
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                    if (interstitialAd != null) {
                        interstitialAd!!.show(activity)
                    }
                }
            }
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            activity,
            SplashActivity.interstitialAdUnitId, adRequest,
            interstitialAdLoadCallback
        )
        return requireBinding.root
    }
}
