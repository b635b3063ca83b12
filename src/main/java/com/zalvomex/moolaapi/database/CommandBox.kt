/*
 * Keeps a per-user queue of pending card commands in ObjectBox. putCommandsIntoObjectBox turns a
 * Card into a stored Command tagged with an operand (POST by default) and attaches base64 images
 * when they are still only local. getCommandsFromObjectBoxForSending turns the stored commands
 * into copies ready to send. removeCommands and emptyCommandBox delete entries. Every read and
 * delete, except removeCommands with an explicit userId, goes through getCommandsFromObjectBox, so
 * they see only the commands whose userId equals Prefs.userId at call time.
 */
package com.zalvomex.moolaapi.database

import android.content.Context

import com.zalvomex.moolaapi.common.ApiUtils
import com.zalvomex.moolaapi.common.getDecryptString
import com.zalvomex.moolaapi.model.ImgBase64
import com.zalvomex.moolaapi.model.bitmapToBase64String
import com.zalvomex.moolaapi.model.Operand
import com.zalvomex.moolaapi.model.Prefs

import io.objectbox.Box

class CommandBox {

    companion object {
        /**
         * Looks the box up from the shared store on every call instead of caching it.
         */
        private fun getCommandBox(): Box<Command> {
            return ObjectBox.boxStore.boxFor(Command::class.java)
        }

        /**
         * Checks only the current user's commands, so other users' commands may still be stored
         * when this returns true.
         */
        fun isCommandBoxEmpty() = getCommandsFromObjectBox().isEmpty()

        /**
         * Passes the user-filtered list, so commands of other users stay in the box.
         */
        fun emptyCommandBox() {
            getCommandBox().remove(getCommandsFromObjectBox())
        }

        /**
         * Scans the current user's commands in query order and returns the first match, or null if
         * none matches.
         */
        fun getCommandFromCardId(cardId: Long?) =
            getCommandsFromObjectBox()
                .firstOrNull { it.cardId == cardId }

        /**
         * The `!!` throws when no userId is passed and Prefs.userId is null. findFirst means at
         * most one command is removed per call, even if several match.
         */
        fun removeCommands(cardId: Long, userId: Long? = Prefs.userId) {
            val box = getCommandBox()
            val command = box.query()
                .equal(Command_.userId, userId!!)
                .and()
                .equal(Command_.cardId, cardId)
                .build()
                .findFirst()

            command?.let {
                box.remove(it)
            }
        }

        fun putCommandsIntoObjectBox(
            card: Card,
            context: Context,
            operand: String? = Operand.POST.name
        ) {
            // A card without a cardId gets the current epoch milliseconds as its key. Passing a
            // null operand explicitly throws at `operand!!`.
            val newCommand = Command(
                cardId = card.cardId ?: System.currentTimeMillis(),
                userId = card.userId,
                operand = operand!!,
                name = card.name,
                merchant = card.merchant,
                barcodeNo = card.barcodeNo,
                barcodeType = card.barcodeType,
                pinCode = card.pinCode,

                frontImgId = card.frontImgId,
                frontImgBase64 = card.getFrontImgAsImgBase64ObjectFromCard(),

                backImgId = card.backImgId,
                backImgBase64 = card.getBackImgAsImgBase64ObjectFromCard(),

                balanceInCents = card.balanceInCents,
                dateExpired = card.dateExpired,
                notes = card.notes
            )
            getCommandBox().put(newCommand)
        }

        private fun Card.getFrontImgAsImgBase64ObjectFromCard(): ImgBase64? {
            // Image bytes are attached only when a local file holds an image and no server image
            // id is known yet.
            return if (frontImgPath != null && frontImgId == null) {
                // The front image may be read from an encrypted or a plain file, depending on
                // isCustomFrontImg.
                val frontImgBitmap = if (isCustomFrontImg())
                    ApiUtils.getBmpFromEncryptedFile(frontImgPath!!)
                else
                    ApiUtils.getBmpFromFile(frontImgPath!!)


                // If the bitmap cannot be read, the elvis `return null` exits the whole function,
                // so no ImgBase64 is built.
                ImgBase64(
                    base64RawData = frontImgBitmap?.bitmapToBase64String() ?: return null
                )
            } else {
                null
            }
        }

        private fun Card.getBackImgAsImgBase64ObjectFromCard(): ImgBase64? {
            return if (backImgPath != null && backImgId == null) {

                // The back image is always read as encrypted, unlike the front image.
                val backImgBitmap = ApiUtils.getBmpFromEncryptedFile(backImgPath!!)

                ImgBase64(
                    base64RawData = backImgBitmap?.bitmapToBase64String() ?: return null
                )
            } else {
                null
            }
        }

        fun getCommandsFromObjectBoxForSending(): List<Command> {
            // Copies each stored command without userId, so the sent list never carries the user
            // id. The barcode and PIN are stored encrypted and decrypted only for sending.
            val commandsToSend = ArrayList<Command>()
            getCommandsFromObjectBox().forEach { commandInBox ->
                val newCommand = Command(
                    idempotentKey = commandInBox.idempotentKey,
                    cardId = commandInBox.cardId,
                    operand = commandInBox.operand,
                    name = commandInBox.name,
                    merchant = commandInBox.merchant,
                    barcodeNo = getDecryptString(commandInBox.barcodeNo),
                    barcodeType = commandInBox.barcodeType,
                    pinCode = commandInBox.pinCode?.let { getDecryptString(it) },
                    frontImgId = commandInBox.frontImgId,
                    backImgId = commandInBox.backImgId,
                    frontImgBase64 = commandInBox.frontImgBase64,
                    backImgBase64 = commandInBox.backImgBase64,
                    balanceInCents = commandInBox.balanceInCents,
                    dateExpired = commandInBox.dateExpired,
                    notes = commandInBox.notes
                )
                commandsToSend.add(newCommand)
            }
            return commandsToSend
        }

        /**
         * Prefs.userId is read on each call, so a change of user takes effect on the next query.
         */
        fun getCommandsFromObjectBox() = getCommandBox()
            .query()
            .equal(Command_.userId, Prefs.userId)
            .build()
            .find()

    }

}
