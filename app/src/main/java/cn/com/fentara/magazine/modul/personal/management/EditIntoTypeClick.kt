/*
 * Holds the action codes tagged on row icons: add, move, delete.
 */
package cn.com.fentara.magazine.modul.personal.management

class EditIntoTypeClick {
    companion object {
        var ADD_TYPE = 1
        var MOVE_TYPE = 2
        var DEL_TYPE = 3
    }
}
