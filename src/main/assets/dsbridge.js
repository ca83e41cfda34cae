// Page side of the DWebView bridge. dsBridge.call(method, args, cb) hands the call to the Java
// object the view injects as window._dsbridge; a synchronous answer is returned, an asynchronous
// one arrives through a one-off window callback.
(function () {
    if (window.dsBridge) {
        return;
    }
    var seq = 0;
    window.dsBridge = {
        call: function (method, args, cb) {
            if (typeof args === 'function') {
                cb = args;
                args = null;
            }
            var arg = {data: args === undefined ? null : args};
            if (typeof cb === 'function') {
                var name = 'dscb' + (seq++);
                window[name] = cb;
                arg._dscbstub = name;
            }
            if (!window._dsbridge) {
                return undefined;
            }
            var ret = window._dsbridge.call(method, JSON.stringify(arg));
            try {
                return JSON.parse(ret || '{}').data;
            } catch (e) {
                return undefined;
            }
        }
    };
})();
