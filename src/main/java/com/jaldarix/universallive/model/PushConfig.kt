/*
 * Two default preset tables stored as JSON array text, one named for screen and one for camera,
 * for callers to parse. Each preset object uses the same keys: des, detail, fr, id, res, strategy,
 * vr, vrmax, vrmin and vrn.
 */
package com.jaldarix.universallive.model

class PushConfig {
    companion object {

        /**
         * Six presets with ids 1 to 6 and strategy 0. In each, detail repeats res and fr as text,
         * vrn equals vr, and vr lies between vrmin and vrmax; for example, id 2 has res 540, fr
         * 30, detail "540p, 30fps" and vr 1500 within 1200 to 2100. The leading whitespace and
         * newlines of the raw string are ignored by a JSON parser.
         */
        const val DEFAULT_DES_SCREEN_STR = """
        [
     {
     	"des": "SD",
     	"detail": "360p, 20fps",
     	"fr": 20,
     	"id": 1,
     	"res": 360,
     	"strategy": 0,
     	"vr": 700,
     	"vrmax": 900,
     	"vrmin": 600,
     	"vrn": 700
     }, {
     	"des": "SD",
     	"detail": "540p, 30fps",
     	"fr": 30,
     	"id": 2,
     	"res": 540,
     	"strategy": 0,
     	"vr": 1500,
     	"vrmax": 2100,
     	"vrmin": 1200,
     	"vrn": 1500
     }, {
     	"des": "HD",
     	"detail": "720p, 30fps",
     	"fr": 30,
     	"id": 3,
     	"res": 720,
     	"strategy": 0,
     	"vr": 2400,
     	"vrmax": 3000,
     	"vrmin": 2100,
     	"vrn": 2400
     }, {
     	"des": "FHD",
     	"detail": "1080p, 30fps",
     	"fr": 30,
     	"id": 4,
     	"res": 1080,
     	"strategy": 0,
     	"vr": 5000,
     	"vrmax": 6000,
     	"vrmin": 4000,
     	"vrn": 5000
     }, {
     	"des": "HD HIGH",
     	"detail": "720p, 60fps",
     	"fr": 60,
     	"id": 5,
     	"res": 720,
     	"strategy": 0,
     	"vr": 4800,
     	"vrmax": 6000,
     	"vrmin": 4200,
     	"vrn": 4800
     }, {
     	"des": "FHD HIGH",
     	"detail": "1080p, 60fps",
     	"fr": 60,
     	"id": 6,
     	"res": 1080,
     	"strategy": 0,
     	"vr": 8000,
     	"vrmax": 10000,
     	"vrmin": 6000,
     	"vrn": 8000
     }
     ]
 """

        /**
         * Three presets, ids 1 to 3, all with fr 20 and res up to 720, following the same key
         * rules as the screen table. When res or fr changes, detail must be edited to match by
         * hand.
         */
        const val DEFAULT_DES_CAMERA_STR = """
     [{
     	"des": "SD",
     	"detail": "360p, 20fps",
     	"fr": 20,
     	"id": 1,
     	"res": 360,
     	"strategy": 0,
     	"vr": 700,
     	"vrmax": 900,
     	"vrmin": 600,
     	"vrn": 700
     }, {
     	"des": "SD",
     	"detail": "540p, 20fps",
     	"fr": 20,
     	"id": 2,
     	"res": 540,
     	"strategy": 0,
     	"vr": 1200,
     	"vrmax": 1600,
     	"vrmin": 900,
     	"vrn": 1200
     }, {
     	"des": "HD",
     	"detail": "720p, 20fps",
     	"fr": 20,
     	"id": 3,
     	"res": 720,
     	"strategy": 0,
     	"vr": 1800,
     	"vrmax": 2400,
     	"vrmin": 1600,
     	"vrn": 1800
     }]
 """

    }
}
