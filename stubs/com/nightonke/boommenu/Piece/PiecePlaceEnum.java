// Stand-in for boommenu's PiecePlaceEnum (not served): the stand-in menu takes no layout attributes and always
// places two pieces.
package com.nightonke.boommenu.Piece;

public enum PiecePlaceEnum {
    DOT_2_1(2);

    private final int mPieceNumber;

    PiecePlaceEnum(int pieceNumber) {
        mPieceNumber = pieceNumber;
    }

    public int pieceNumber() {
        return mPieceNumber;
    }
}
