/*
 * Adds nothing to LiveCameraActivity. Landscape handling comes from the inherited isLandscape
 * checks.
 */
package com.jaldarix.universallive.activity

class LiveLandCameraActivity : LiveCameraActivity() {
}
