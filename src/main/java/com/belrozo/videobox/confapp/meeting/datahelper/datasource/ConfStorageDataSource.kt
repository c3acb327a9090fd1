/*
 * Declares a storage data source implementing IConfMultiInstStorage, with no members.
 */
package com.belrozo.videobox.confapp.meeting.datahelper.datasource

import com.belrozo.videobox.confapp.meeting.datahelper.data.IConfMultiInstStorage

class ConfStorageDataSource : IConfMultiInstStorage
