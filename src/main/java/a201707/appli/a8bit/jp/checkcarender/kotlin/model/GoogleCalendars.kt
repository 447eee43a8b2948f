package a201707.appli.a8bit.jp.checkcarender.kotlin.model

/*
端末のカレンダー1件
 */
data class GoogleCalendars(
        val id: Long,
        val name: String?,
        val display_name: String?,
        val account_name: String?,
        val calendar_timezone: String?,
        val calendar_type: String?
)
