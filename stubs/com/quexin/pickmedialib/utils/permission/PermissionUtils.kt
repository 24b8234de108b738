package com.quexin.pickmedialib.utils.permission

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import lib.permission.core.PermissionChecker

/**
 * Stands in for the media picker library's permission helper (com.quexin.pickmedialib is not
 * served): asks the system for the permissions not held yet and answers through the callback;
 * on a refusal it shows the reason.
 */
object PermissionUtils {
    interface Callback {
        fun onGranted()
        fun onDenied() {}
    }

    @JvmStatic
    fun requestPermissions(activity: Activity, reason: String, callback: Callback, vararg permissions: String) {
        if (permissions.all { PermissionChecker.isGranted(activity, it) }) {
            callback.onGranted()
            return
        }
        val request = RequestFragment()
        request.reason = reason
        request.callback = callback
        request.permissions = arrayOf(*permissions)
        (activity as FragmentActivity).supportFragmentManager.beginTransaction().add(request, "permissions").commitNow()
    }

    // Carries one request through the system's permission dialog.
    class RequestFragment : Fragment() {
        var reason = ""
        var callback: Callback? = null
        var permissions = arrayOf<String>()

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            if (callback == null) parentFragmentManager.beginTransaction().remove(this).commit()
            else requestPermissions(permissions, 1)
        }

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
            val answer = callback ?: return
            callback = null
            if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                answer.onGranted()
            } else {
                Toast.makeText(requireContext(), reason, Toast.LENGTH_LONG).show()
                answer.onDenied()
            }
            parentFragmentManager.beginTransaction().remove(this).commit()
        }
    }
}
