/*
 * Runs a match-three puzzle on a MIDP canvas, keeping a 7 by 5 grid of candy type indices in
 * typeIndex and drawing each cell as a sprite whose frame is that index. A touch press followed by
 * a release on a horizontally or vertically adjacent cell swaps the two types, spends a move and
 * collapses runs of three in the affected rows and columns. A java.util.Timer runs a GameTick
 * built with this canvas 100 ms after start and every 50 ms after that. tick breaks up leftover
 * runs, publishes the score and decides level completion or game over. Paint, tick, key and
 * pointer handlers all share the flags readyScreen, pause, gamePlay, levelComplete, gameOverScreen
 * and showScores, which together decide what is drawn and whether the board advances.
 */
package alvaLia;

import java.io.IOException;
import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import unnamed.Board;
import unnamed.Candy;
import unnamed.MoveCounter;
import unnamed.Selector;

public final class GameCanvas extends Canvas {
    /**
     * Created once in initialize and reused, so a second initialize call does not schedule a
     * second task.
     */
    private Timer gameTimer;

    /**
     * Cursor position that resumes play; position 0 is the top header line and
     * rightBottomMenuBlockIndex + 1 is the bottom footer line.
     */
    private int rightBottomMenuBlockIndex = 1;
    public int canvasHeight = ScreenSize.height;
    public int canvasWidth = ScreenSize.width;

    /**
     * Height of the header and footer bands, which drawBoardFrame and pointerPressed use for the
     * cursor lines, banner positions and tap zones.
     */
    private int blockHeight = 0;

    /**
     * Moves between cursorMin and cursorMax and wraps at both ends; with both flags true that
     * range is 0 to 2.
     */
    private int cursorIndex = 1;
    private int cursorMin, cursorMax;

    /**
     * The first flag lets the cursor reach position 0, and the second lets it reach
     * rightBottomMenuBlockIndex + 1.
     */
    private static boolean[] infiniteCursorMovement = {true, true};

    /**
     * Cleared when the canvas size differs from ScreenSize; paint then shows only a notice, and
     * keys are ignored.
     */
    private boolean landscapeSupported = true;

    private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
    public static int STATE_GAME = 1;
    private static int STATE_INTRO = 2;
    public static int STATE_MENU = 3;

    /**
     * Static, so every instance shares it; paint, keyPressed and pointerReleased branch on it.
     */
    public static int gameState = STATE_GAME;
    private AlvaLia midlet;
    private Board board;
    private MoveCounter moveCounter;
    private Selector selector;
    private int candyTypeCount = 5;
    private Candy[] standardCandies = new Candy[candyTypeCount];
    private int rows = 7;
    private int cols = 5;
    private Sprite[][] sprites = new Sprite[rows][cols];
    private int[][] xPos = new int[rows][cols];
    private int[][] yPos = new int[rows][cols];
    /**
     * Indexed [row][column] and holds the sprite frame for each cell; xPos and yPos hold that
     * cell's top-left pixel.
     */
    private int[][] typeIndex = new int[rows][cols];
    private int xCoord;
    private int yCoord;
    private int width;
    private int height;
    private Menu menu;
    private int animationCount;
    /**
     * Grows by 50 for each run found while swapMade is set; displayScore is the copy that is drawn
     * and compared against the level goal.
     */
    private double score;
    private double highScore = 0;

    private boolean levelComplete;
    public static boolean gamePlay;
    private boolean gameOverScreen;
    private boolean pause;
    private boolean readyScreen;
    private boolean showScores;
    private Image readyImage;
    private Image gameOverImage;
    private Image pauseImage;
    private Image scoresImage;
    private Random random;
    /**
     * pressedX and releasedX hold row indices, and pressedY and releasedY hold column indices, as
     * set by handleTouch.
     */
    private int pressedX;
    private int pressedY;
    private int releasedX;
    private int releasedY;

    /**
     * The value at which tick wraps a cell's type back to 0.
     */
    private int typeLimit;
    private int verticalEnd;
    private int horizontalEnd;
    private int verticalStart;
    private int horizontalStart;
    /**
     * Offsets the start of later runs found in the same collapse call, and is reset to 0 when that
     * call ends.
     */
    private int verticalMatchCount;
    private int horizontalMatchCount;
    private int levelIndex;
    /**
     * The level goal is targetScore + 2500 * levelIndex, so level 0 needs 2500 and level 1 needs
     * 5000.
     */
    private int targetScore;
    private Image scoreImage;
    private Image moveImage;
    private double displayScore;
    /**
     * Moves left: 50 after resetGame and 50 + 15 * levelIndex after each completed level.
     */
    private int numberMove;
    private boolean height2;
    private Image winImage;
    /**
     * Set by a swap so that match checks add score, and cleared by tick once the score is copied
     * to displayScore.
     */
    private boolean swapMade;

    GameCanvas(AlvaLia midlet) {
        setFullScreenMode(true);

        this.midlet = midlet;  

        // With the threshold at 320, a 240x320 screen gets 35 and a 360x640 screen gets 50.
        if(canvasHeight <=320){  // Header height depends on the screen height
        	blockHeight = 35;
        }else {
        	blockHeight = 50;
        }
        
        
        // random and menu must exist before initialize, which reaches resetGame (it draws random
        // types) and menu.setSize.
        this.random = new Random();
        this.menu = new Menu(this.midlet);
        initialize();
    }

    private void initialize() {
        board = new Board(this);
        moveCounter = new MoveCounter();
        selector = new Selector(this);
        for (int i = 0; i < candyTypeCount; i++)
            standardCandies[i] = new Candy(this);

        // Integer division; on 240x320 a cell is 48 wide and 45 tall, and handleTouch uses these
        // sizes for hit tests.
        width = canvasWidth / cols;// Width of each item.
        height = canvasHeight / rows; // Height of each item.
        // With both flags true the cursor ranges from 0 to rightBottomMenuBlockIndex + 1, that is
        // 0 to 2.
        if (infiniteCursorMovement[0])
            cursorMin = 0;
        else
            cursorMin = 1;
        if (infiniteCursorMovement[1])
            cursorMax = rightBottomMenuBlockIndex + 1;
        else
            cursorMax = rightBottomMenuBlockIndex;
        // The overlay images are scaled to fractions of the canvas size. An IOException skips
        // every load and init after the failing one, but execution still goes on to loadSprites
        // and resetGame.
        try {
            ImageUtil.resize(Image.createImage("/res/add.png"),canvasWidth,50);
            gameOverImage = ImageUtil.resize(Image.createImage("/res/items/score/gameover.png"),(int)(canvasWidth*0.4166666666666667),(int)(canvasHeight*0.15625));
            pauseImage = ImageUtil.resize(Image.createImage("/res/items/score/pause.png"),(int)(canvasWidth*0.4166666666666667),(int)(canvasHeight*0.15625));
            readyImage = ImageUtil.resize(Image.createImage("/res/items/score/ready.png"),canvasWidth,canvasHeight);
            scoresImage = ImageUtil.resize(Image.createImage("/res/items/decorator/score.png"),canvasWidth,canvasHeight);
            scoreImage = ImageUtil.resize(Image.createImage("/res/items/decorator/scor.png"),(int)(canvasWidth*0.4166666666666667),(int)(canvasHeight*0.09375));
            moveImage = ImageUtil.resize(Image.createImage("/res/items/decorator/move.png"),(int)(canvasWidth*0.16666666666666663),(int)(canvasHeight*0.09375));
            winImage = ImageUtil.resize(Image.createImage("/res/items/decorator/win.png"),(int)(canvasWidth*0.4166666666666667),(int)(canvasHeight*0.15625));
            menu.setSize(canvasWidth, canvasHeight);
            board.init();
            selector.init();
            for (int i = 0; i < candyTypeCount; i++) {
                standardCandies[i].init();
            }
        } catch (IOException exception) {
System.out.println("Exception loadImage--MyGameCanvas "+exception);
        }

        // Candies are loaded before resetGame, which builds cell sprites from the first candy and
        // reads its frame count.
        loadSprites();
        resetGame();

        if (gameTimer == null) {
            gameTimer = new Timer();
            gameTimer.schedule(new GameTick(this), 100, 50);
        }
    }

    /* Resets the score, the moves and the board */
    public final void resetGame() {
        // The game opens on the ready screen with gamePlay false, so tick stays idle until the
        // ready screen is dismissed by a tap or the -5 key.
        readyScreen = true;
        pause = false;
        gameOverScreen = false;
        levelComplete = false;
        showScores = false;
        height2 = false;
        gamePlay = false;
        swapMade = false;
        levelIndex = 0;
        targetScore = 2500;
        cursorIndex = 1;
        typeLimit = 5;
        animationCount = 0;
        xCoord = 0;
        yCoord = 0;
        displayScore = 0;
        score = 0;
        // Level 0 starts with a 2500 goal and 50 moves.
        numberMove = 50;
        selector.getSprite().setVisible(false);

        for (int j = 0; j < rows; j++) {
            for (int k = 0; k < cols; k++) {

                // Sprites are created only on the first reset; later resets reuse them and only
                // redraw types.
                if (sprites[j][k] == null) {
                    sprites[j][k] = standardCandies[0].createSprite();
                }
                // Each cell gets a random type from 0 to frameCount - 1, so runs of three can
                // appear at the start; tick later advances one cell of each run.
                typeIndex[j][k] = random.nextInt(standardCandies[0].frameCount());
                // Cells are laid out in steps of canvasWidth / cols and canvasHeight / rows; on
                // 240x320 the x values are 0, 48, ... 192 and the y values are 0, 45, ... 270.
                xPos[j][k] = xCoord;
                yPos[j][k] = yCoord;
                xCoord += canvasWidth / cols;
            }
            xCoord = 0;
            yCoord += canvasHeight / rows;
        }
    }

    /**
     * Only the exact ScreenSize dimensions count as supported; any other size, such as a rotated
     * screen, sets the flag false.
     */
    protected final void sizeChanged(int width, int height) {
        if ((width == ScreenSize.width) && (height == ScreenSize.height))
            landscapeSupported = true;
        else
            landscapeSupported = false;
    }

    protected final void paint(Graphics graphics) {
    	// Also stops play, so tick does nothing while the orientation notice is shown.
    	if (!landscapeSupported) {
            gamePlay = false;
            int screenWidth = getWidth();
            int screenHeight = getHeight();
            graphics.setColor(25, 25, 25);
            graphics.fillRect(0, 0, screenWidth, screenHeight);
            graphics.setColor(255, 255, 255);
            graphics.drawString("screen orientation change", screenWidth / 2, 55, Graphics.TOP | Graphics.HCENTER);
            graphics.drawString("is not supported", screenWidth / 2, 75, Graphics.TOP | Graphics.HCENTER);
            graphics.drawString("Please switch back to", screenWidth / 2, 95, Graphics.TOP | Graphics.HCENTER);
            graphics.drawString("previous screen orientation", screenWidth / 2, 115, Graphics.TOP | Graphics.HCENTER);
            return;
        }

        graphics.setColor(25, 25, 25);
        graphics.fillRect(0, 0, canvasWidth, canvasHeight);

        graphics.setClip(0, 0, canvasWidth, canvasHeight);

        graphics.setColor(255, 255, 255);

        if (gameState == STATE_GAME) {

            board.draw(graphics);

            for (int j = 0; j < rows; j++) {
                for (int k = 0; k < cols; k++) {
                	// Position and frame are refreshed from xPos, yPos and typeIndex on every
                	// paint, so changes to typeIndex appear on the next repaint.
                	sprites[j][k].setPosition(xPos[j][k], yPos[j][k]);
                    sprites[j][k].setFrame(typeIndex[j][k]);
                  sprites[j][k].paint(graphics);
                }
            }

            if (selector.getSprite().isVisible()) {
                selector.draw(graphics);
            
            }
            // animationCount is shared with tick. On a paint where it is a multiple of 50 the win
            // state ends: if Menu.screenIndex is set the canvas switches to the menu state,
            // otherwise the count resets and play resumes. The win image is still drawn on that
            // paint.
            if (levelComplete) {
                if (animationCount % 50 == 0) {
                	if (Menu.screenIndex != null) {
                		 gamePlay = false;
	                		 gameState = STATE_MENU;
	                    levelComplete = false;
	                } else {
	                	animationCount = 0;
	                	gamePlay = true;
	                    levelComplete = false;
	                }
                	if(showScores) {
                		drawScores(graphics);
                	}
                }
                graphics.drawImage(winImage, getWidth() / 2 - winImage.getWidth() / 2, getHeight() / 2 - winImage.getHeight() / 2, 0);
                animationCount++;
            }
            if (pause) {
                graphics.drawImage(pauseImage, canvasWidth / 2 - pauseImage.getWidth() / 2, canvasHeight / 2 - pauseImage.getHeight() / 2, 0);
            }
            if (readyScreen) {
                graphics.drawImage(readyImage, canvasWidth / 2, canvasHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            }
            // tick is idle while gameOverScreen is set, so only these paints advance
            // animationCount. If the count is 163 when the game ends, the image shows for 77 more
            // paints until the count reaches 240. At that point either the menu state is entered,
            // or the flag clears and showScores turns on.
            if (gameOverScreen) {
                if (animationCount % 80 == 0) {
                	if (Menu.screenIndex != null) {
                		 gamePlay = false;
	                     gameState = STATE_MENU;
                    } else {
                    	animationCount = 0;
                        gameOverScreen = false;
                        gamePlay = false;
                        showScores = true;
                    }
                    if(showScores) {
                		drawScores(graphics);
                	} 
                }else{
                    graphics.drawImage(gameOverImage, getWidth() / 2 - gameOverImage.getWidth() / 2, getHeight() / 2 - gameOverImage.getHeight() / 2, 0);
                animationCount++;
                }
            }
            // Once set, the score screen is drawn over the board on every later paint.
            if(showScores)
            drawScores(graphics);
            drawBoardFrame(graphics);
            // The score and move footer is hidden while the ready screen or the score screen is
            // shown; displayScore is cast to int for display.
            if(!showScores) {
            	if(!readyScreen) {
            graphics.drawImage(scoreImage,canvasWidth/2, canvasHeight-30, Graphics.TOP | Graphics.HCENTER);// Bottom Score. "Score"
            graphics.drawImage(moveImage, 0, canvasHeight - 30, Graphics.TOP | Graphics.LEFT); //"Move"
            graphics.setColor(0,0,0);
            graphics.drawString((int) displayScore+ " ",canvasWidth/2, canvasHeight-30, Graphics.TOP | Graphics.HCENTER);
            graphics.setColor(0,0,0);
            graphics.drawString( numberMove+" ",moveImage.getWidth()/2, canvasHeight-30, Graphics.TOP | Graphics.HCENTER);
            	}
            }
            // Bottom-right menu icon; pointerPressed treats a tap on its area as exit.
            graphics.drawImage(ImageUtil.menuIcon, canvasWidth - ImageUtil.menuIcon.getWidth(), canvasHeight - ImageUtil.menuIcon.getHeight(), Graphics.TOP | Graphics.LEFT);
        } else if (gameState == STATE_MENU) {
        	menu.draw(graphics);
        }
    }

    public final void tick() {
        // The board changes only during active play, with no overlay, pause or ready screen.
        if (gamePlay && !levelComplete && !gameOverScreen && !pause && !readyScreen) {

        	// For each horizontal run of three, the leftmost cell's type goes up by one and wraps
        	// at typeLimit, so with typeLimit 5 a type 4 becomes 0. Because swapMade may still be
        	// set here, runs left after a swap also score 50 each.
        	for (int j = 0; j < rows; j++) {
                for (int k = 0; k <= cols - 3; k++) {
                    if (hasHorizontalMatch(k, j)) {
                    	int value = typeIndex[j][k];
                        value++;
                        if (value >= typeLimit) {
                            value = 0;
                        }
                        typeIndex[j][k] = value;
                    }
                }
            }
            // The same pass runs down each column; hasVerticalMatch takes the row first and
            // advances the run's top cell.
            for (int j = 0; j < cols; j++) {
                for (int k = 0; k <= rows - 3; k++) {
                    if (hasVerticalMatch(k, j)) {
                    	int value = typeIndex[k][j];
                        value++;
                        if (value >= typeLimit) {
                            value = 0;
                        }
                        typeIndex[k][j] = value;
                    }
                }
            }

            // Keeps the counter bounded by wrapping it after 10000.
            if ((animationCount) > 10000) {
            	animationCount = 0;
            } else {
            	animationCount++;
            }

            // The score is published once per swap, after this tick's run checks have added their
            // points.
            if (swapMade) {
                displayScore = score;
                swapMade = false;
                System.out.println("HERE IS BUGGGGGGGGGGGGGGGGGGGG  "+displayScore);
            }

            // At levelIndex 1 the goal is 5000. Running out of moves below the goal ends the game;
            // reaching the goal completes the level even with no moves left, and sets the moves to
            // 65 for level 1.
            if (numberMove <= 0 || displayScore >= targetScore + 2500 * levelIndex) {
                if (displayScore < targetScore + 2500 * levelIndex) {
                    gameOverScreen = true;
                    gamePlay = false;
                } else {
                    levelComplete = true;
                    levelIndex++;
                    numberMove = 50 + levelIndex * 15;
                }
            }
            String value;
            // Storage is read on every tick. An empty value means no high score, and an unparsable
            // value keeps the previous highScore.
            if ((value = Storage.read("HighScore")).length() == 0) {
                highScore = 0;
            } else {
                try {
                    highScore = Double.parseDouble(value);
                } catch (NumberFormatException exception) {
                }
            }

            // Also rewritten when the value is unchanged, because a tie counts.
            if (highScore <= displayScore || highScore == 0) {
                highScore = displayScore;
                Storage.write("HighScore", "" + highScore);
            }
           
            // While the selector is active it animates on every fifth tick.
            if (animationCount % 5 == 0) {
                if (selector.isActive())
                    selector.animate();
            }
        }
    }

    /**
     * Only the first activation centres the sprite on the given point; later calls leave it where
     * it is.
     */
    private void showSelector(int x, int y) {
        if (!selector.isActive()) {
            selector.setActive(true);
            selector.getSprite().setVisible(true);
            selector.getSprite().defineReferencePixel(selector.getSprite().getWidth() / 2, selector.getSprite().getHeight() / 2);
            selector.getSprite().setRefPixelPosition(x, y);
        }
    }

    /**
     * x is the column and y is the row, and the caller must keep x at or below cols - 3. When
     * swapMade is set, a match also shows the selector and adds 50 to score.
     */
    private boolean hasHorizontalMatch(int x, int y) {

        if ((typeIndex[y][x] == typeIndex[y][x + 1]) && (typeIndex[y][x + 1] == typeIndex[y][x + 2])) {
           System.out.println("compare_column****************true"+y);

            if (swapMade) {
                showSelector(canvasWidth / 2, canvasHeight / 2);
                score = score + 50; 
            }
           System.out.println("score"+score);
            return true;
        }
        return false;
    }

    /**
     * x is the row and y is the column, with x at or below rows - 3; it has the same scoring side
     * effect as hasHorizontalMatch.
     */
    private boolean hasVerticalMatch(int x, int y) {
        if ((typeIndex[x][y] == typeIndex[x + 1][y]) && (typeIndex[x + 1][y] == typeIndex[x + 2][y])) {
            System.out.println("compare_Row****************true"+y);
            if (swapMade) {
                showSelector(canvasWidth / 2, canvasHeight / 2);              
                score = score + 50;
           }
            System.out.println("score"+score);
            return true;
        }
        return false;
    }

    /**
     * Scans row x for runs of three. Take row types [1,1,1,2,3]: j=0 matches, so start is 0, and
     * the end is 2 because column 3 differs from the first cell. Rows 1 to x then take their
     * values from the row above in columns 0 to 2, and row 0 gets random types there. A run of
     * four extends the end by one cell, to column 3.
     */
    private void collapseRow(int x) {// works on horizontal moves
    	
    	for (int j = 0; j <= cols - 3; j++) {

            if (hasHorizontalMatch(j, x)) {
                // On later runs in the same row, each earlier run moves the start one column left.
                horizontalStart = j - horizontalMatchCount;
                horizontalMatchCount++;

                int k = j;
                int l = x;

                k += 2;
                // The end can extend only while a column exists past the run.
                if(k+1<=cols-1) {
                	
                if (typeIndex[l][j] == typeIndex[l][k+1]) {
                   
                    k++;
                }
                }

               horizontalEnd = k;
                // Shift the matched cells down and refill the top row
                for (int m = l; m > 0; m--) {
                    for (int n = horizontalStart; n <= horizontalEnd; n++) {
                        typeIndex[m][n] = typeIndex[m - 1][n];
                
                    }
                }
                for (int n = horizontalStart; n <= horizontalEnd; n++)
                    typeIndex[0][n] = random.nextInt(standardCandies[0].frameCount());
            }
        }
        horizontalMatchCount = 0;
       
    }

    /**
     * Scans column x for vertical runs, with the end at j + 2, or j + 3 when the next cell matches
     * the first. The run's cells get random types in place and nothing above them moves. Each step
     * redraws the start cell and copies it down, so the start and start + 1 cells end up equal.
     */
    private void collapseColumn(int x) {// works on vertical moves
        for (int j = 0; j <= rows - 3; j++) {
            if (hasVerticalMatch(j, x)) {
                verticalStart = j - verticalMatchCount;
                verticalMatchCount++;

                int k = x;
                int l = j;
                l += 2;
                if(l+1<=rows-1) {
                	
                if (typeIndex[j][k] == typeIndex[l+1][k]) {	                   
                    l++;
                }
                }
               verticalEnd = l;
                for (int m = verticalEnd; m > verticalStart; m--) {
                    typeIndex[verticalStart][k] = random.nextInt(standardCandies[0].frameCount());
                	typeIndex[m][k] = typeIndex[verticalStart][k];
                }
           
            
            }
        }
        // The count resets so each call starts unshifted.
        verticalMatchCount = 0;
        
    }

    /**
     * A cell is hit only when the point is strictly inside it, so a touch exactly on a cell edge
     * selects nothing. With flag true the cell is recorded as the press; with flag false it is the
     * release and may trigger a swap.
     */
    private void handleTouch(int x, int y, boolean flag) {
        for (int j = 0; j < rows; j++)
            for (int k = 0; k < cols; k++)
                if (x > xPos[j][k] && x < xPos[j][k] + width && y > yPos[j][k] && y < yPos[j][k] + height) {
                    if (flag) {
                    	pressedX = j;
                    	pressedY = k;
                    } else if (!flag) {

                    	releasedX = j;
                    	releasedY = k;

                    	int pressedX1 = pressedX;
                    	int pressedY1 = pressedY;
                        int releasedX1 = releasedX;
                        int releasedY1 = releasedY;

                        // Only horizontally or vertically neighbouring cells may be swapped
                        boolean adjacent = false;
                        // The row and column differences must be 0 and 1 in some order. So (2,3)
                        // to (2,4) is adjacent, while a diagonal such as (2,3) to (3,4) and the
                        // same cell (both 0) are not.
                        int mx = pressedX1 - releasedX1;
                        int my = pressedY1 - releasedY1;
                        if (Math.abs(mx) <= 1 && Math.abs(my) <= 1) {
                            if (Math.abs(mx) != Math.abs(my))
                                adjacent = true;
                        }

                         if (adjacent) {
                        	 swapMade = true;
                            // Despite their names, row and column hold the pressed and released
                            // column indices.
                            int row = pressedY1, column = releasedY1;
                            int temp = typeIndex[pressedX1][row];
                            typeIndex[pressedX1][row] = typeIndex[releasedX1][column];
                            typeIndex[releasedX1][column] = temp;
                            // The swap happens even with no moves left, but the counter never goes
                            // below 0.
                            if (numberMove > 0) {
                                numberMove--;
                                moveCounter.incrementMove(2);
                            }
                            // swapMade is already set, so every run cleared here shows the
                            // selector and adds 50 to score.
                            collapseRow(pressedX1);
                            collapseRow(releasedX1);
                            collapseColumn(row);
                            collapseColumn(column);
                        }
                    }
                }
    }

    /**
     * An exception from the selector or any candy stops the remaining candy loads; it is only
     * logged.
     */
    private void loadSprites() {
        try {
            selector.load();
            for (int i = 0; i < candyTypeCount; i++) {
                standardCandies[i].load();
            }
        } catch (Exception exception) {
        	System.out.println("Exception in createSprite MyCanvas "+exception);
        }
    }

    protected final void hideNotify() {
    }

    protected final void showNotify() {
    }

    protected final void keyPressed(int key) {
        if (landscapeSupported) {
            if (gameState == STATE_GAME) {
            	switch (key) {
                // Pauses and moves the cursor down by one. Play resumes only on
                // rightBottomMenuBlockIndex, and going below cursorMin wraps to cursorMax. From 1,
                // two presses give 0 and then 2.
                case -1:
                    if (!pause)
                        pause = true;
                    cursorIndex--;

                    if (cursorIndex != rightBottomMenuBlockIndex)
                        gamePlay = false;

                    if (cursorIndex == rightBottomMenuBlockIndex)
                        gamePlay = true;

                    if (cursorIndex < cursorMin)
                        cursorIndex = cursorMax;

                    if (cursorIndex == 1 && !pause)
                        pause = true;
                    break;
                // Mirror of -1: the cursor moves up and wraps from above cursorMax to cursorMin,
                // so from 2 it goes to 0.
                case -2:
                    if (!pause)
                        pause = true;

                    cursorIndex++;

                    if (cursorIndex != rightBottomMenuBlockIndex) {
                        gamePlay = false;
                    }

                    if (cursorIndex == rightBottomMenuBlockIndex) {
                    	gamePlay = true;
                    }

                    if (cursorIndex > cursorMax) {
                        cursorIndex = cursorMin;
                    }

                    if (cursorIndex == 1 && !pause && !readyScreen) {
                        pause = true;
                    }
                    break;
                case KEY_NUM4:
                { 
                    if (!gameOverScreen && !pause && !readyScreen) {
                    }
                }
                break;
                case KEY_NUM6:
                {
                    if (!gameOverScreen && !pause && !readyScreen) {
                    }
                }
                break;
                case -5:

                   // Position 0 opens the about link and the footer position opens the review. Any
                   // other position unpauses, returns the cursor to 1, dismisses the ready screen
                   // and starts play.
                   if (cursorIndex == 0) {                              // Top line selected
                       openAboutLink();
                       break;
                   }
                   if (cursorIndex == rightBottomMenuBlockIndex + 1) {  // Bottom line selected
                       showReview();
                       break;
                   }
                   if (pause)
                        pause = false;
                    cursorIndex = 1;
                    readyScreen = false;
                    gamePlay = true;
                    break;

                case -7:
                	midlet.exitGame();
                    break;
                case KEY_POUND:
                	pause = false;
                    gamePlay = true;
                    break;

                case KEY_STAR:
                	pause = true;
                    gamePlay = false;
                    break;
                default:
                    break;
            }
        } else {
            // Outside the game state, keys go to the menu.
            menu.keyPressed(key);
        }
            // A repaint is requested only when the orientation is supported.
            repaint();
    }
    }

    protected final void keyReleased(int key) {
        if (landscapeSupported) {
            // The -7 key exits here only while play is active.
            if (gamePlay) {
            	switch (key) {
                case -7:
                	gamePlay = false;
                	midlet.exitGame();
                    break;
                case KEY_NUM4:
                    break;
                case KEY_NUM6:
                    break;
                default:
                    break;
            	}
            }
        }
    }

    /**
     * The score background fills the canvas, and the high and current scores are centred at two
     * thirds of the width. On 240x320 that is x 160, with the high score at y 106 and the score at
     * y 180. Values print in double form, such as 2550.0.
     */
    private void drawScores(Graphics g) {
        g.drawImage(scoresImage, 0, 0, 0);
        g.setFont(font);
        g.setColor(0, 0, 0);
        if (canvasHeight == 320) {
            g.drawString("" + highScore, 2 * canvasWidth / 3, canvasHeight / 3, Graphics.TOP | Graphics.HCENTER);
            g.drawString("" + displayScore, 2 * canvasWidth / 3, canvasHeight / 2 + canvasHeight / 16, Graphics.TOP | Graphics.HCENTER);

        } else if (canvasHeight == 400) {
            g.drawString("" + highScore, 2 * canvasWidth / 3, canvasHeight / 3, Graphics.TOP | Graphics.HCENTER);
            g.drawString("" + displayScore, 2 * canvasWidth / 3, canvasHeight / 2 + canvasHeight / 16, Graphics.TOP | Graphics.HCENTER);

        }else if (canvasHeight > 400) {
            g.drawString("" + highScore, 2 * canvasWidth / 3, canvasHeight / 3 + canvasHeight / 32 + 5, Graphics.TOP | Graphics.HCENTER);
            g.drawString("" + displayScore, 2 * canvasWidth / 3, canvasHeight / 2 + canvasHeight / 16-5, Graphics.TOP | Graphics.HCENTER);

        }else if (canvasHeight < 320) {
            g.drawString("" + highScore, 2 * canvasWidth / 3, canvasHeight / 3 + canvasHeight / 32 - 5, Graphics.TOP | Graphics.HCENTER);
            g.drawString("" + displayScore, 2 * canvasWidth / 3, canvasHeight / 2 + canvasHeight / 32-5, Graphics.TOP | Graphics.HCENTER);

        }
    }

    // Draws the cursor lines and the header and footer banners.
    private void drawBoardFrame(Graphics g) {
        try {
            // Highlights the header line when cursor position 0 is selected.
            if (cursorIndex == 0) {
                g.setColor(246, 234, 46);
                g.fillRect(0, blockHeight, canvasWidth, 2);
            }

            // Highlights the footer line when the last cursor position is selected.
            if (cursorIndex == rightBottomMenuBlockIndex + 1) {
                g.setColor(246, 234, 46);
                g.fillRect(0, canvasHeight - 2 - blockHeight, canvasWidth, 2);
            }

            if (showScores) {
                g.drawImage(Banner.gameOverImage, canvasWidth / 2, canvasHeight - blockHeight + 5, Graphics.HCENTER
                        | Graphics.TOP);
            }

            // Anchored at its bottom edge to blockHeight, so it sits inside the header band.
            g.drawImage(Banner.titleImage, canvasWidth / 2, blockHeight, Graphics.HCENTER|Graphics.BOTTOM);

        } catch (Exception e) {

        }
    }

    /**
     * The press is recorded for handleTouch first, and the tap zones are then tested on the same
     * point.
     */
    protected final void pointerPressed(int px, int py) {
        handleTouch(px, py, true);

    	int x = px;
    	int y = py;
        // The menu icon area exits; otherwise a tap in the footer band while scores are shown
        // opens the review.
        if (x > canvasWidth - ImageUtil.menuIcon.getWidth() && y > canvasHeight - ImageUtil.menuIcon.getHeight())
            midlet.exitGame();

        else if (y > canvasHeight - blockHeight && showScores) {
            showReview();
        }

        if (!showScores) {
            // On 240x320 this central zone is x 30 to 210 and y 80 to 240. A tap there resumes
            // play even if the ready screen is still up, and tick stays idle while readyScreen is
            // set.
            if (x > canvasWidth / 8 && x < 7 * canvasWidth / 8 && y > canvasHeight / 4 && y < 3 * canvasHeight / 4) {
                pause = false;
                gamePlay = true;
            }
        }

        // A tap in the upper half dismisses the ready screen; otherwise a tap in the header band
        // opens the about link.
        if (y < canvasHeight / 2 && y > 0 && readyScreen) {
            readyScreen = false;
            gamePlay = true;

        } else if (y > 0 && y < blockHeight) {
             openAboutLink();
        }
    }

    /**
     * In the game or intro state the release completes a swap; in any other state the menu handles
     * it.
     */
    protected final void pointerReleased(int px, int py) {
        if (gameState == STATE_GAME || gameState == STATE_INTRO)
            handleTouch(px, py, false);
        else
            menu.pointerReleased(px, py);
    }

    /**
     * Pauses and stops play before handing the link to the platform; any failure of the request is
     * ignored.
     */
    private void showReview() {
        pause = true;
    	gamePlay = false;
        try {
           midlet.platformRequest(Banner.reviewURL);
        } catch (Exception e) {
        }
    }

    /**
     * Same pause-then-request order as showReview, but with the about link.
     */
    private void openAboutLink() {
        pause = true;
        gamePlay = false;
        try {
           midlet.platformRequest(Banner.aboutURL);
        } catch (Exception e) {
        }
    }
}
