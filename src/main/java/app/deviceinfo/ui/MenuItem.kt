package app.deviceinfo.ui

/**
 * 功能项数据类
 */
data class MenuItem(val id: Int, val title: String, val activity: Class<*>, val autoStart: Boolean)
