package com.rennorix.qingtingmeeting.voiceconference.activity

import owt.conference.Participant

/**
 * When a participant leaves the conference, it is dropped from the room's participant list.
 */
internal class ParticipantObserver(
    private val activity: VoiceMeetActivity,
    private val participant: Participant
) : Participant.ParticipantObserver {

    override fun onLeft() {
        activity.participants.remove(participant)
    }

}
