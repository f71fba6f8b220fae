/*
 * Lists the meeting's stored files and lets the user upload, download or delete them. initData
 * reads meetingId and hostId from the arguments and calls getData, whose response goes to
 * dealData; dealData refills the shared meetingList and either notifies the existing adapter or
 * builds it once in setAdapter. Tapping a row opens a popup whose "load" or "delete" choice calls
 * downLoadFile or deleteFile, and the upload button runs requestPermission, openFileChoose,
 * onActivityResult and then uploadFile. Uploads and deletes end by calling getData again, so the
 * list is refetched rather than edited in place.
 */
package com.rennorix.qingtingmeeting.activity.netmeeting

import android.Manifest
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.rennorix.qingtingmeeting.R
import com.rennorix.qingtingmeeting.adapter.MyExtendableListViewAdapter
import com.rennorix.qingtingmeeting.utils.FileUtils
import com.rennorix.qingtingmeeting.utils.ParamBuilder
import com.rennorix.sourcelib.base.BaseFragment
import com.rennorix.sourcelib.custom.PoWindow
import com.rennorix.sourcelib.custom.bean.TempFileBean
import com.rennorix.sourcelib.custom.bean.TempFileBeanItem
import com.rennorix.sourcelib.net.ServiceAPI
import com.rennorix.sourcelib.util.FileDownLoadManager
import com.rennorix.sourcelib.util.RecyclerViewAdapter
import com.rennorix.sourcelib.util.extensions.clickWithTrigger
import com.rennorix.sourcelib.util.extensions.finaly
import com.rennorix.sourcelib.util.extensions.load
import com.rennorix.sourcelib.util.extensions.safeAddAll
import com.rennorix.sourcelib.util.extensions.thenGetData
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import java.io.File

/**
 *@describe 暂存文件
 */
class TemporaryFileFragment : BaseFragment(), MyExtendableListViewAdapter.GroupPositionListener {

    /**
     * Built only on the first non-empty response; later responses reuse it over the same
     * meetingList.
     */
    private var meetingFileAdapter: RecyclerViewAdapter<TempFileBeanItem>? = null
    private var meetingFileManager: LinearLayoutManager? = null
    private var flag: String = "1"
    private var meetingId: String = ""
    /**
     * Compared with userId when deleting, so the host may delete any file, not only their own.
     */
    internal var hostId: String = ""
    /**
     * dealData clears and refills this same list object, then notifies the adapter that was built
     * over it.
     */
    private val meetingList = ArrayList<TempFileBeanItem>()

    override fun getContentView(): Int {
        return R.layout.activity_temp_file_view
    }


    override fun initData() {

        val args = arguments
        // Each cast is to a non-null String, so the arguments bundle must hold all three keys as
        // strings or the cast throws.
        flag = args?.get("flag") as String
        meetingId = args?.get("meetingId") as String
        hostId = args?.get("hostId") as String

        getData()

        // Shown every time, unlike the empty-state group that dealData toggles.
        requireView().findViewById<Group>(R.id.file_group_upload).visibility = View.VISIBLE

    }

    private fun getData() {
        // The request runs inside load's block, and the response handed to thenGetData is passed
        // on to dealData.
        load(true, activity) {
            ServiceAPI.apiService.getTempFile(meetingId).await()
        }.thenGetData {
            dealData(it)

        }
    }

    /**
     * A non-null empty result shows the empty-state group and returns early; any other result
     * shows the list and refills meetingList. For example, a response of three items clears the
     * list, adds three, then notifies or creates the adapter.
     */
    private fun dealData(it: TempFileBean?) {
        if (it != null) {
            if (it.size == 0) {
                Log.d("QT_meeting--->", "暂无临时会议.....")
                requireView().findViewById<RecyclerView>(R.id.recycle_file).visibility = View.GONE
                requireView().findViewById<Group>(R.id.file_group).visibility = View.VISIBLE
                return
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recycle_file).visibility = View.VISIBLE
        requireView().findViewById<Group>(R.id.file_group).visibility = View.GONE
        meetingList.clear()
        meetingList.safeAddAll(it)
        // The first response creates the adapter, and refetches after an upload or delete only
        // notify it.
        if (meetingFileAdapter != null) {
            meetingFileAdapter!!.notifyDataSetChanged()
        } else {
            setAdapter()
        }
    }

    private fun setAdapter() {
        meetingFileAdapter = object : RecyclerViewAdapter<TempFileBeanItem>(meetingList) {
            override fun getLayoutId(viewType: Int) =
                R.layout.item_file


            override fun convert(holder: VH, data: TempFileBeanItem, position: Int) {

                // Rows are reused, so the previous Glide request and background are cleared first;
                // an extension with no branch, or different letter case such as ".JPG", then
                // leaves the icon blank instead of showing an earlier row's icon.
                val fileTypeIcon: View = holder.getView(R.id.iv_file_type)
                Glide.with(fileTypeIcon).clear(fileTypeIcon)
                fileTypeIcon.background = null
                // Image types load a remote preview keyed by md5 plus ext, and the other listed
                // types get a fixed icon.
                when (data.ext) {
                    ".jpg", ".jpeg", ".png" -> holder.setImageUrl(
                        R.id.iv_file_type,
                        "https://media.example/api/v1/image/" + data.md5 + data.ext,
                        false
                    )
                    ".ppt", ".pptx" -> holder.setBackground(R.id.iv_file_type, R.mipmap.ic_pptx)
                    ".xls", ".xlsx" -> holder.setBackground(R.id.iv_file_type, R.mipmap.ic_xls)
                    ".mp3", ".mp4", ".webm" -> holder.setBackground(
                        R.id.iv_file_type,
                        R.mipmap.ic_music
                    )
                    ".pdf" -> holder.setBackground(R.id.iv_file_type, R.mipmap.ic_pdf)
                    ".doc", ".txt", ".docx" -> holder.setBackground(
                        R.id.iv_file_type,
                        R.mipmap.ic_doc
                    )
                }
                holder.setText(R.id.tv_name, data.name)
                holder.setOnClickListener(R.id.file_item) {
                    val popupInstance = PoWindow.getPopupInstance(context)
                    // The popup reports the chosen action as a string, and only "load" and
                    // "delete" are handled.
                    popupInstance?.show(holder.getView(R.id.file_item))?.setClick {
                        when (it) {
                            "load" -> {//下载
                                downLoadFile(data.ext, data.md5, data.name)
                            }
                            "delete" -> {//删除
                                // Deletion is refused only when the user is neither host nor
                                // uploader. For example, with hostId "A", uploader "B" and userId
                                // "B", the second test is false, so deleteFile runs.
                                if (hostId != userId && data.userId != userId) {
                                    showToast("只有主持人或文件上传人可以删除文件")
                                } else {
                                    deleteFile(data.id)
                                }
                            }
                        }
                    }
                }
            }
        }

        // A vertical, non-reversed list.
        meetingFileManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.recycle_file).adapter = meetingFileAdapter
        requireView().findViewById<RecyclerView>(R.id.recycle_file).layoutManager =
            meetingFileManager

    }


    override fun setListener() {
        //上传文件
        requireView().findViewById<Button>(R.id.btn_upload).clickWithTrigger(1000) {
            requestPermission()
        }

    }

    /**
     * EasyPermissions calls this method again once the RC request is granted, so it rechecks the
     * permissions and goes on to the chooser.
     */
    @AfterPermissionGranted(RC)
    private fun requestPermission() {
        val permissions =
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // With both storage permissions held, the chooser opens at once; otherwise a rationale
        // request is made and a grant re-enters through the annotation.
        if (EasyPermissions.hasPermissions(context!!, *permissions)) {
            openFileChoose()
        } else {
            EasyPermissions.requestPermissions(
                this, getString(R.string.rationale_file_app), RC,
                *permissions
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding the result lets EasyPermissions find the method annotated with RC.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun groupPositionListener(flag: Int, isSearch: Boolean) {
    }

    private fun openFileChoose() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "*/*"//无类型限制
        // onActivityResult checks neither the request code nor the result code, so any returned
        // data Uri starts an upload.
        var requestCode = 0
        startActivityForResult(intent, requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data?.data?.also { uri ->
            // Perform file operation
            Log.i("QT_meeting--->", "Uri: $uri")
            // The Uri becomes a filesystem path because uploadFile splits it on '/' and '.' and
            // sends it as a File.
            val path = FileUtils.getFilePathByUri(context, uri)
            Log.i("QT_meeting--->", "------: $path")
            uploadFile(path, "")
        }
    }

    /**
     * The path is split at its last '/' and then at the last '.' of the name. For example,
     * "/sdcard/Download/report.pdf" gives beforeName "report.pdf", afterType ".pdf" and realName
     * "report". With no '.', realName and afterType stay empty. path must be non-null.
     */
    private fun uploadFile(path: String?, name: String) {
        Log.d("QT_meeting--->", "$path---------------$name")
        var beforePath = ""
        var beforeName = ""
        var afterType = ""
        var realName = ""
        var newPath = ""
        var currentTime = ""
        load(true, activity) {
            for (index in path!!.indices.reversed()) {
                if (path[index] == '/') {
                    beforePath = path.substring(0, index)
                    beforeName = path.substring(index + 1)
                    break
                }
            }
            for (index in beforeName.indices.reversed()) {
                if (beforeName[index] == '.') {
                    afterType = beforeName.substring(index)
                    realName = beforeName.substring(0, index)
                    break
                }
            }
            currentTime = "${System.currentTimeMillis()}"
            newPath = beforePath + "/" + currentTime + afterType
            val body =
                ParamBuilder.newBody().addBody("file", File(path)).bulidBody()
            // The server gets the original file name, realName plus afterType; the name parameter
            // is only logged.
            ServiceAPI.apiService.uploadFile(realName + afterType, meetingId, 5, "", body).await()
        }.thenGetData {
            showToast("上传成功")
            // Refetching redraws the list with the new file.
            getData()
        }.finaly {
        }
    }


    /**
     * Removes the file by meeting and file id, then refetches so the row disappears.
     */
    internal fun deleteFile(id: String) {
        load(true, activity) {
            ServiceAPI.apiService.deleteFileAsync(meetingId, id).await()
        }.thenGetData {
            getData()
        }
    }

    internal fun downLoadFile(ext: String, md5: String, name: String) {
        // The URL joins the host with the same md5 and ext key the row previews use, and the
        // message downLoad reports is shown as a toast.
        FileDownLoadManager(context, ServiceAPI.getHost() + "/api/v1/image/" + md5 + ext)
            .downLoad(name) {
                showToast(it)
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the popup that row taps open, so it does not stay on screen after this fragment
        // is destroyed.
        val popupInstance = PoWindow.popupWindow
        popupInstance?.dismiss()
    }

    companion object {
        const val RC = 125
    }
}
