// Stand-in for the meeting SDK's per-conference-instance storage type: a marker the instance stores implement.
package com.belrozo.videobox.confapp.meeting.datahelper.data

interface IConfMultiInstStorage
