package a201707.appli.a8bit.jp.checkcarender.kotlin.model

/*
端末のカレンダーへ登録する予定
 */
data class PostGoogleEvents(
        val id: Long,
        val calendar_id: Long,
        val title: String?,
        val description: String?,
        val dt_start: Long,
        val dt_end: Long,
        val allday: Int,
        val repeat: Int,
        val repeat_end: Int,
        val repeat_end_date: Long,
        val location: String,
        val color: String,
        val schedule_id: Int,
        val time_zone: String,
        val account_type: String,
        val account_name: String
)
