/*
 * Keeps five integer request codes as mutable companion fields with distinct defaults from 0x112
 * to 0x116 (274 to 278). @JvmField makes each one a public static field for Java. Each getter and
 * setter pair reads or overwrites that same field, so a change made through either path is seen by
 * every later reader in the process.
 */
package cn.com.fentara.magazine.common

class KeyRequestCode {
    companion object{
        @JvmField var ADD_REQUEST_CODE: Int = 0x112

        @JvmField var ADD_TRENDS_DYNAMIC_REQUEST_CODE: Int = 0x113

        @JvmField var ADD_TRENDS_SHARE_REQUEST_CODE: Int = 0x114

        @JvmField var EDIT_INTO_REQUEST_CODE: Int = 0x115

        @JvmField var EDIT_INTO_CHANGE_REQUEST_CODE: Int = 0x116

        //获取添加请求标识
        fun getADD_REQUEST_CODE():Int{
            return ADD_REQUEST_CODE
        }
        //设置添加请求标识
        fun setADD_REQUEST_CODE(requestCode: Int){
            // No check against the other codes: passing 0x113 here makes it equal
            // ADD_TRENDS_DYNAMIC_REQUEST_CODE, and comparisons could then no longer tell the two
            // apart.
            ADD_REQUEST_CODE = requestCode
        }

        //获取添加动态请求标识
        fun getADD_TRENDS_DYNAMIC_REQUEST_CODE():Int{
            return ADD_TRENDS_DYNAMIC_REQUEST_CODE
        }
        //设置添加动态请求标识
        fun setADD_TRENDS_DYNAMIC_REQUEST_CODE(requestCode: Int){
            ADD_TRENDS_DYNAMIC_REQUEST_CODE = requestCode
        }

        //获取添加动态分享请求标识
        fun getADD_TRENDS_SHARE_REQUEST_CODE():Int{
            return ADD_TRENDS_SHARE_REQUEST_CODE
        }
        //设置添加动态分享请求标识
        fun setADD_TRENDS_SHARE_REQUEST_CODE(requestCode: Int){
            ADD_TRENDS_SHARE_REQUEST_CODE = requestCode
        }

        //获取编辑请求标识
        fun getEDIT_INTO_REQUEST_CODE():Int{
            return EDIT_INTO_REQUEST_CODE
        }
        //设置编辑请求标识
        fun setEDIT_INTO_REQUEST_CODE(requestCode: Int){
            EDIT_INTO_REQUEST_CODE = requestCode
        }


        //获取编辑变更请求标识
        fun getEDIT_INTO_CHANGE_REQUEST_CODE():Int{
            return EDIT_INTO_CHANGE_REQUEST_CODE
        }
        //设置编辑变更请求标识
        fun setEDIT_INTO_CHANGE_REQUEST_CODE(requestCode: Int){
            EDIT_INTO_CHANGE_REQUEST_CODE = requestCode
        }
    }
}
