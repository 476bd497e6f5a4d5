package ru.galnelio.osnova.util

import ru.artrobot.siliconrus.R

/**
 * The reasons a complaint can give: reasonId is the server's reason_id, buttonId the id of the
 * reason's radio button in the complaint dialog.
 */
enum class ComplaintReasons(val reasonId: Int, val reasonResId: Int, val buttonId: Int) {
    SPAM(1, R.string.complaint_reason_spam, R.id.complaintReasonSpam),
    INSULT(2, R.string.complaint_reason_insult, R.id.complaintReasonInsult),
    ILLEGAL(3, R.string.complaint_reason_illegal, R.id.complaintReasonIllegal),
    OTHER(0, R.string.complaint_reason_other, R.id.complaintReasonOther),
}
