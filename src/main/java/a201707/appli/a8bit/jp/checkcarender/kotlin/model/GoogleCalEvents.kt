package a201707.appli.a8bit.jp.checkcarender.kotlin.model

/*
端末のカレンダーの予定1件
 */
data class GoogleCalEvents(
        val id: Long,
        val calendar_id: Long,
        val title: String?,
        val description: String?,
        val dt_start: Long,
        val dt_end: Long,
        val allday: Int,
        val duration: String,
        val rrule: String,
        val rdate: String,
        val organizer: String?
)
