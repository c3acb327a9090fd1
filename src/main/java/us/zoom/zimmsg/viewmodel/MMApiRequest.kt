package us.zoom.zimmsg.viewmodel

class MMApiRequest<T> {

    // 接口开始请求
    var onStart: () -> Unit = {}

    // 接口请求进度
    var onProgress: (Float) -> Unit = {}

    // 接口请求成功，有数据
    var onSuccess: (T) -> Unit = {}

    // 接口请求成功，但数据为空
    var onEmpty: () -> Unit = {}

    // 请求结束时回调（成功或失败），在 onSuccess / onEmpty / onFailed 之前调用
    var onComplete: () -> Unit = {}

    // 接口请求失败时回调
    var onFailed: (errorCode: Int?, message: String?, throwable: Throwable?) -> Unit =
        { _, _, _ -> }
}
