/**
 * Browser side of the events that the server queues: dispatches them by type and applies list
 * changes to local arrays. Fetching the events is the web layer's part.
 */
var RT = (function() {
    var callbacks = {};

    return {
        on: function(type, callback) {
            (callbacks[type] = callbacks[type] || []).push(callback);
        },

        // containers: array of {type, data}
        receive: function(containers) {
            for(var i = 0; i < containers.length; i++) {
                var list = callbacks[containers[i].type] || [];
                for(var j = 0; j < list.length; j++) {
                    list[j](containers[i].data);
                }
            }
        },

        // change: {op, item, index}
        applyListChange: function(array, change) {
            switch(change.op) {
            case "INIT":
                array.length = 0;
                array.push.apply(array, change.item);
                break;
            case "APPEND":
                array.push(change.item);
                break;
            case "ADD":
                array.splice(change.index, 0, change.item);
                break;
            case "REPLACE":
                array[change.index] = change.item;
                break;
            case "REMOVE":
                array.splice(change.index, 1);
                break;
            case "CLEAR":
                array.length = 0;
                break;
            }
            return array;
        }
    };
})();
