/*
 * Receives a location permission result from RxPermissions; a granted result falls straight
 * through, and a refusal is split by whether a rationale may still be shown.
 */
package zyxd.fish.live.ui.activity

import com.tbruyelle.rxpermissions2.Permission
import io.reactivex.functions.Consumer

/**
 * `checkLocationPermission` 中处理位置权限申请结果的 Consumer<Permission>，未授予时不做处理。
 */
internal object HomeActivityCheckLocationPermissionClosure : Consumer<Permission> {
    override fun accept(permission: Permission) {
        if (!permission.granted) {
            // True means plainly denied; false means the user also chose not to be asked again, so
            // a new request will not show the system prompt.
            if (permission.shouldShowRequestPermissionRationale) {
                // 权限被拒绝
            } else {
                // 权限被拒绝，并选择了不再询问
            }
        }
    }
}
